package org.jetbrains.compose.swing.components.layout

import javax.swing.JTabbedPane

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Captures the holder's current pane into slot 0 of [livePane].
 */

class TabbedPaneLiveCapture(private val livePane: Array<JTabbedPane>) : (SwingNodeHolder<*>) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>) {
        // livePane needs at least one slot; each call overwrites slot 0 with the latest pane.
        livePane[0] = holder.component as JTabbedPane
    }
}
