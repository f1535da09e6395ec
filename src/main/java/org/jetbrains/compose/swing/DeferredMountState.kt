package org.jetbrains.compose.swing

import androidx.compose.runtime.CompositionContext
import java.awt.Component
import kotlinx.coroutines.DisposableHandle
import org.jetbrains.compose.swing.core.SwingCompositionMount

/**
 * Defers mounting a composition until [component] can resolve a window-rooted parent composition
 * context. [mount] builds the composition for the resolved parent; disposing releases the pending
 * attach listener and the mounted composition.
 */
internal class DeferredMountState(
    private val component: Component,
    private val mount: (CompositionContext) -> SwingCompositionMount,
) : DisposableHandle {
    private var phase = MountPhase.Pending
    private var pendingAttachListener: DisposableHandle? = null
    private var composition: SwingCompositionMount? = null

    /** Mount now when resolvable, otherwise wait for the component to be attached to a window. */
    fun start() {
        if (!tryMount()) {
            // The callback may fire after `dispose`; `tryMount` then finds the phase not `Pending`
            // and does nothing.
            pendingAttachListener = component.runOnceAttachedToWindow { tryMount() }
        }
    }

    private fun tryMount(): Boolean {
        // Only `Pending` resolves a parent, so `mount` runs at most once.
        val parent = when (phase) {
            MountPhase.Pending -> component.resolveWindowParentContextOrNull()
            MountPhase.Mounted, MountPhase.Disposed -> null
        }
        if (parent != null) {
            // The listener is released before mounting so it cannot trigger a second attempt.
            pendingAttachListener?.dispose()
            pendingAttachListener = null
            composition = mount(parent)
            // Set after `mount` returns; if `mount` throws, the phase stays `Pending`.
            phase = MountPhase.Mounted
        }
        return parent != null
    }

    override fun dispose() {
        // Repeated calls return early, so the listener and composition are disposed once.
        if (phase == MountPhase.Disposed) return
        phase = MountPhase.Disposed
        pendingAttachListener?.dispose()
        pendingAttachListener = null
        composition?.dispose()
        composition = null
    }
}
