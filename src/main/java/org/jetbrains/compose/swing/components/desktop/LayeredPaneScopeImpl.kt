/*
 * Collects layer calls into a list of layer and content pairs, for reading after the scope block
 * has run.
 */
package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable

/**
 * Keeps the children in the order layer was called.
 */
internal class LayeredPaneScopeImpl : LayeredPaneScope {
    val children = mutableListOf<LayeredChild>()
    override fun layer(layer: Int, content: @Composable () -> Unit) {
        // Calls with the same layer are all kept as separate entries, and the layer value is not
        // checked.
        children += LayeredChild(layer, content)
    }
}

/** One child of the pane and the layer it is declared in. */
internal class LayeredChild(val layer: Int, val content: @Composable () -> Unit)
