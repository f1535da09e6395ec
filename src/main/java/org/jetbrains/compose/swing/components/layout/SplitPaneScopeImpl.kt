/*
 * Records the composable blocks for a split pane's two sides for reading after the scope block
 * runs. The last call for a side wins.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable

internal class SplitPaneScopeImpl : SplitPaneScope {
    /**
     * Declaring a side again replaces its earlier block; an undeclared side stays null.
     */
    var first: (@Composable () -> Unit)? = null
        private set
    var second: (@Composable () -> Unit)? = null
        private set

    override fun first(block: @Composable () -> Unit) { first = block }
    override fun second(block: @Composable () -> Unit) { second = block }
}
