package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import java.awt.GridBagConstraints

/** One item registered by [GridBagPanelScope.item] — its [constraints] and the composable [content] that fills it. */
internal class ItemDeclaration(
    val constraints: GridBagConstraints,
    val content: @Composable () -> Unit,
)
