/*
 * Collects tab calls into a list of declarations in call order. The title, icon, tooltip and
 * enabled flag are packed into metadata, kept apart from the content and header blocks.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import javax.swing.Icon

internal class TabbedPaneScopeImpl : TabbedPaneScope {
    val tabs = mutableListOf<TabDeclaration>()

    /**
     * The default values come from the interface, because an overriding function cannot redeclare
     * parameter defaults.
     */
    override fun tab(
        title: String,
        icon: Icon?,
        tooltip: String?,
        enabled: Boolean,
        header: (@Composable () -> Unit)?,
        content: @Composable () -> Unit,
    ) {
        // Each call appends, so tabs with equal titles stay separate entries and the list order is
        // the call order.
        tabs.add(TabDeclaration(TabMetadata(title, icon, tooltip, enabled), content, header))
    }
}
