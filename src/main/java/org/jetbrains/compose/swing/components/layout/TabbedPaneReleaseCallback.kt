package org.jetbrains.compose.swing.components.layout

import javax.swing.JTabbedPane

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Hands the pane held by holder to release when invoked.
 */
internal class TabbedPaneReleaseCallback(
    private val release: ((JTabbedPane) -> Unit),
    private val holder: SwingNodeHolder<out JTabbedPane>,
) : () -> Unit {
    override fun invoke() {
        release(holder.component)
    }
}
