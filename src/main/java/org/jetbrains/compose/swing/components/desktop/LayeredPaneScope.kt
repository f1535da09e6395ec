/*
 * Declares the scope through which a layered pane's content registers children, each with a layer
 * number and a composable block.
 */
package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import javax.swing.JLayeredPane

/**
 * DSL scope for declaring the children of a [LayeredPane]; a higher [layer] is in front of a lower one.
 */
interface LayeredPaneScope {
    fun layer(layer: Int = JLayeredPane.DEFAULT_LAYER, content: @Composable () -> Unit)
}
