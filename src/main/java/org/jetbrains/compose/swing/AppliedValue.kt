package org.jetbrains.compose.swing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.awt.Component

/**
 * Tracks the last value Compose applied to an external component.
 */
class AppliedValue<V>(initial: V) {
    /**
     * Only the class itself reassigns this; `settleUnlessSettled` changes it through the
     * `setExplicit` callback it passes to `after`. Snapshot state, so a composition that reads it
     * (as `declare` does) settles again when the component's value moves away from the declared one.
     */
    internal var current: V by mutableStateOf(initial)
        private set

    /** True while [write] is executing. */
    var isWriting: Boolean = false
        private set

    /** Write a value to the component, marking it so that the resulting echo is suppressed. */
    fun write(block: () -> Unit) {
        isWriting = true
        try {
            block()
        } finally {
            isWriting = false
        }
    }

    /**
     * Reconciles the component's value with the applied value. A value equal to the current applied
     * value is the echo of Compose's own write and is ignored, as is a value equal to
     * [pendingDesired]. Otherwise the component's value becomes the applied value and is passed to
     * [setExplicit].
     */
    fun after(componentValue: V, setExplicit: (V) -> Unit, pendingDesired: V? = null) {
        when {
            // During a write, whatever the component reports becomes the applied value without
            // promotion through `setExplicit`.
            isWriting -> current = componentValue
            componentValue == current -> Unit // echo of Compose's own write
            componentValue == pendingDesired -> Unit // composition state is the desired target
            else -> {
                current = componentValue
                // Promote the component's corrected state, for which no callback fires, into
                // composition state.
                setExplicit(componentValue)
            }
        }
    }

    /**
     * Steps run in order: already settled reports `desired`; a component off the applied value is
     * rewritten and its value reported; otherwise `after` reconciles.
     */
    internal fun settleUnlessSettled(
        desired: V,
        previousDesired: V,
        componentValue: () -> V,
        write: (V) -> Unit,
        sendSettledValue: (V) -> Unit,
    ) {
        // A newly declared value becomes the value to apply.
        if (desired != previousDesired) current = desired
        // A same-instance match counts even mid-write; an equal-but-distinct value counts only
        // when no write is running, and only while the component holds it.
        if (isSettled(desired) && componentValue() == desired) {
            sendSettledValue(desired)
            return
        }
        if (settleOnce(componentValue, write)) {
            sendSettledValue(componentValue())
            return
        }
        // `desired` is exempt from promotion only when it changed since `previousDesired`, so a
        // fresh target is not overwritten by the component's old value.
        after(
            componentValue = componentValue(),
            setExplicit = { settled ->
                current = settled
                sendSettledValue(settled)
            },
            pendingDesired = desired.takeIf { it != previousDesired },
        )
    }

    /**
     * Records [componentValue], reported by the component, as the applied value. True only when it is
     * a change the component made itself: false for the echo of a write or an unchanged value.
     */
    fun observed(componentValue: V): Boolean {
        var changed = false
        after(componentValue, setExplicit = { changed = true })
        return changed
    }

    /** True if [desired] is the applied value. */
    fun isSettled(desired: V): Boolean =
        desired === current || !isWriting && desired == current

    /** Compare the component's true value with the applied value and write only if they differ. */
    fun settleOnce(componentValue: () -> V, write: (V) -> Unit): Boolean {
        // Writes the applied value, which a newly declared value has replaced. Example: applied 5,
        // component 7 writes 5 and returns true.
        val applied = current
        if (componentValue() == applied) return false
        write(applied)
        return true
    }
}

@Composable
fun <V> rememberAppliedValue(initial: V): AppliedValue<V> = remember { AppliedValue(initial) }

/**
 * Settles [value] into the node's component whenever [value] or the applied value changes, reading
 * the component through [read], writing through [write] and reporting the settled value to
 * [onSettled].
 */
fun <C : Component, V> SwingNodeUpdater<C>.declare(
    value: V,
    applied: AppliedValue<V>,
    read: C.() -> V,
    write: C.(V) -> Unit,
    onSettled: C.(V) -> Unit = {},
) {
    // Captured once, so both `set` blocks pass the same previous applied value.
    val held = applied.current
    set(value) {
        with(component) {
            applied.settleUnlessSettled(value, held, { read() }, { write(it) }, { onSettled(it) })
        }
    }
    set(held) {
        with(component) {
            applied.settleUnlessSettled(value, held, { read() }, { write(it) }, { onSettled(it) })
        }
    }
}
