package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import java.awt.GridBagConstraints

/** The constraints of one GridBag item, handed to the panel's [java.awt.GridBagLayout] as they are. */
internal typealias ItemConstraints = GridBagConstraints

/** One item registered by [GridBagPanelScope.item] — its [constraints] and the composable [content] that fills it. */
internal class ItemDeclaration(
    val constraints: ItemConstraints,
    val content: @Composable () -> Unit,
)
