package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable

/**
 * DSL scope for declaring the two sides of a split pane.
 */
interface SplitPaneScope {
    /** The left side, or the top one in a vertical split. */
    fun first(block: @Composable () -> Unit)
    /** The right side, or the bottom one in a vertical split. */
    fun second(block: @Composable () -> Unit)
}
