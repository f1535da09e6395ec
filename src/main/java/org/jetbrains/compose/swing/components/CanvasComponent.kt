package org.jetbrains.compose.swing.components

import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.awt.Graphics
import java.awt.Graphics2D
import javax.accessibility.AccessibleContext
import javax.accessibility.AccessibleRole
import javax.swing.JComponent

/**
 * Paint surface for the [org.jetbrains.compose.swing.components.Canvas] composable.
 *
 * Observes every `State` the draw lambda touches and invalidates only this surface on change.
 */
internal class CanvasComponent : JComponent() {

    var onDraw: (Graphics2D, Int, Int) -> Unit = { _, _, _ -> }

    /**
     * The composition owner's snapshot observer; it must be set before the first paint, otherwise
     * painting fails fast.
     */
    var snapshotObserver: SnapshotStateObserver? = null

    init {
        // Let the host's background show through where the draw lambda draws nothing.
        isOpaque = false
    }

    override fun paintComponent(g: Graphics) {
        val g2 = g as Graphics2D
        // Failing here rather than painting unobserved keeps a later State change from silently
        // never repainting.
        val observer = snapshotObserver ?: error(
            "Canvas was painted before its snapshot observer was wired. The composition owner's " +
            "observer is stamped onto each node on the applier's top-down insert pass, before the " +
            "surface joins the Swing tree, so it must be set by paint time."
        )
        // Reads are recorded again on every paint, so a State change repaints only this surface,
        // and only for states the latest draw actually read.
        observer.observeReads(
            scope = this,
            onValueChangedForScope = { it.repaint() },
        ) {
            onDraw(g2, width, height)
        }
    }

    override fun getAccessibleContext(): AccessibleContext {
        // Built once and cached in the inherited field, so every call returns the same context.
        if (this.accessibleContext == null) {
            this.accessibleContext = object : JComponent.AccessibleJComponent() {
                override fun getAccessibleRole(): AccessibleRole = AccessibleRole.CANVAS
            }
        }
        return this.accessibleContext
    }
}
