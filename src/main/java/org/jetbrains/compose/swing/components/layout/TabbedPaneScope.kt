package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import javax.swing.Icon

/**
 * DSL scope for declaring the tabs of a tabbed pane, in call order.
 */
interface TabbedPaneScope {
    /**
     * Registers one tab. [header], when given, is composed as the tab's own header component in
     * place of the title and icon.
     */
    fun tab(
        title: String,
        icon: Icon? = null,
        tooltip: String? = null,
        enabled: Boolean = true,
        header: (@Composable () -> Unit)? = null,
        content: @Composable () -> Unit,
    )
}
