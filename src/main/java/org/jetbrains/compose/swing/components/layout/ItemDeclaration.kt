package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable

/** One item registered by [GridBagPanelScope.item] — its [constraints] and the composable [content] that fills it. */
internal class ItemDeclaration(
    val constraints: ItemConstraints,
    val content: @Composable () -> Unit,
)
