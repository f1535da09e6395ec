package org.jetbrains.compose.swing.components.layout

import javax.swing.Icon

/** What the pane shows for a tab: title, icon, tooltip and whether it can be selected. */
internal class TabMetadata(
    val title: String,
    val icon: Icon?,
    val tooltip: String?,
    val enabled: Boolean,
)
