/*
 * Records BorderLayout regions: each scope call stores its block in slots, keyed by the matching
 * BorderLayout region constant, for a caller to read after the DSL block has run.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import java.awt.BorderLayout

internal class BorderPanelScopeImpl : BorderPanelScope {
    val slots = mutableMapOf<String, @Composable () -> Unit>()
    /**
     * A second call for the same region replaces the earlier block, so each region holds at most
     * one block; absolute and relative regions have distinct keys, so both can be set.
     */
    private fun put(region: String, block: @Composable () -> Unit) { slots[region] = block }
    override fun north(block: @Composable () -> Unit) = put(BorderLayout.NORTH, block)
    override fun south(block: @Composable () -> Unit) = put(BorderLayout.SOUTH, block)
    override fun east(block: @Composable () -> Unit) = put(BorderLayout.EAST, block)
    override fun west(block: @Composable () -> Unit) = put(BorderLayout.WEST, block)
    override fun center(block: @Composable () -> Unit) = put(BorderLayout.CENTER, block)
    override fun pageStart(block: @Composable () -> Unit) = put(BorderLayout.PAGE_START, block)
    override fun pageEnd(block: @Composable () -> Unit) = put(BorderLayout.PAGE_END, block)
    override fun lineStart(block: @Composable () -> Unit) = put(BorderLayout.LINE_START, block)
    override fun lineEnd(block: @Composable () -> Unit) = put(BorderLayout.LINE_END, block)
}
