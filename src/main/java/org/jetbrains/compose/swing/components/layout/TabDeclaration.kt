package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable

/** One tab registered by [TabbedPaneScope.tab]: its [metadata], its [content] and its optional [header]. */
internal class TabDeclaration(
    val metadata: TabMetadata,
    val content: @Composable () -> Unit,
    val header: (@Composable () -> Unit)?,
)
