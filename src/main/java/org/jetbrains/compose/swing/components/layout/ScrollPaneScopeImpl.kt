/*
 * Records the blocks declared for a scroll pane's slots: the content, the row and column headers,
 * and any number of keyed corners. Each setter overwrites, so the last declaration of a slot wins.
 * The scope is read after its block runs.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable

internal class ScrollPaneScopeImpl : ScrollPaneScope {
    /**
     * Declaring a slot again replaces its earlier block; an undeclared slot stays null.
     */
    var content: (@Composable () -> Unit)? = null
        /**
         * Setters are private, so a slot changes only through the scope methods.
         */
        private set
    var rowHeader: (@Composable () -> Unit)? = null
        private set
    var columnHeader: (@Composable () -> Unit)? = null
        private set
    /**
     * Keys are ScrollPaneCorner strings, kept in the order they were first declared.
     */
    val corners = mutableMapOf<String, @Composable () -> Unit>()

    override fun content(block: @Composable () -> Unit) { content = block }
    override fun rowHeader(block: @Composable () -> Unit) { rowHeader = block }
    override fun columnHeader(block: @Composable () -> Unit) { columnHeader = block }
    /**
     * A repeated corner key replaces that key's block without adding an entry.
     */
    override fun corner(corner: String, block: @Composable () -> Unit) { corners[corner] = block }
}
