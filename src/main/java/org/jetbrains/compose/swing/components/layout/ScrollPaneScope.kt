/*
 * Declares the slots a scroll pane's composable content can fill: the main view, row and column
 * headers, and corners selected by name.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import org.jetbrains.compose.swing.constants.ScrollPaneCorner

public interface ScrollPaneScope {
    public fun content(block: @Composable () -> Unit)
    public fun rowHeader(block: @Composable () -> Unit)
    public fun columnHeader(block: @Composable () -> Unit)
    public fun corner(
        @ScrollPaneCorner corner: String,
        block: @Composable () -> Unit
    )
}
