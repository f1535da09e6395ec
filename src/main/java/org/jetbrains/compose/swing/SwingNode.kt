/*
 * Defines the one generic way a Swing component enters a Compose tree. SwingNode wraps the
 * factory's component in a SwingNodeHolder and emits it as a reusable node under SwingApplier. On
 * each update it re-applies the layout constraint, the release callback and, when asked, a
 * composition context, and then runs the caller's SwingNodeUpdater block. The constraint and slot
 * attachment come from composition locals read at the call site and are cleared for the children.
 */
package org.jetbrains.compose.swing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisallowComposableCalls
import androidx.compose.runtime.ReusableComposeNode
import androidx.compose.runtime.rememberCompositionContext
import java.awt.Component
import org.jetbrains.compose.swing.annotations.SwingComposable
import org.jetbrains.compose.swing.core.LocalSlotAttachment
import org.jetbrains.compose.swing.core.LocalSwingConstraint
import org.jetbrains.compose.swing.core.SwingApplier
import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Emits the Swing component that [factory] builds, kept up to date by [update]; [content] composes
 * its children. [onRelease] runs when the node leaves the composition. With [hostsSubcompositions],
 * compositions nested in the component (tab headers, interop hosts) take this one as their parent.
 */
@Composable
@SwingComposable
inline fun <T : Component> SwingNode(
    noinline factory: () -> T,
    noinline update: @DisallowComposableCalls SwingNodeUpdater<T>.() -> Unit,
    noinline onRelease: ((T) -> Unit)? = null,
    hostsSubcompositions: Boolean = true,
    crossinline content: @Composable () -> Unit = {},
) {
    // Both locals are read in the caller's scope before the node is emitted, so the constraint a
    // parent layout provides for this child reaches this node.
    val constraint = LocalSwingConstraint.current
    val slot = LocalSlotAttachment.current
    val context = if (hostsSubcompositions) rememberCompositionContext() else null
    // The slot is fixed when the node is created, because the factory stores it on the holder.
    // Constraint, onRelease and context go through set and are applied on insert and again
    // whenever they change. The caller's (T) -> Unit release callback is wrapped into a call on
    // the holder's component.
    ReusableComposeNode<SwingNodeHolder<T>, SwingApplier>(
        factory = { SwingNodeHolder(factory()).also { it.slotAttachment = slot } },
        update = {
            set(constraint) { applyConstraint(it) }
            set(onRelease) { release -> setReleaseBlock(release?.let { { it(component) } }) }
            set(context) { hostSubcompositions(it) }
            SwingNodeUpdater(this).update()
        },
        content = {
            // The constraint and slot are for this node only, not for its children.
            CompositionLocalProvider(LocalSlotAttachment provides null, LocalSwingConstraint provides null) {
                content()
            }
        },
    )
}
