package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable

/**
 * DSL scope for declaring a BorderLayout panel. Call [north], [south], [east], [west], [center] for absolute
 * regions, or [pageStart], [pageEnd], [lineStart], [lineEnd] for regions relative to the container's
 * [java.awt.ComponentOrientation].
 */
interface BorderPanelScope {
    /** Absolute "North" — top. */
    fun north(block: @Composable () -> Unit)
    /** Absolute "South" — bottom. */
    fun south(block: @Composable () -> Unit)
    /** Absolute "East" — right. */
    fun east(block: @Composable () -> Unit)
    /** Absolute "West" — left. */
    fun west(block: @Composable () -> Unit)
    /** "Center" — fills remaining space. */
    fun center(block: @Composable () -> Unit)

    /** Relative "First" — top in horizontal orientations. */
    fun pageStart(block: @Composable () -> Unit)
    /** Relative "Last" — bottom in horizontal orientations. */
    fun pageEnd(block: @Composable () -> Unit)
    /** Relative "Before" — start of line: left in LTR, right in RTL. */
    fun lineStart(block: @Composable () -> Unit)
    /** Relative "After" — end of line: right in LTR, left in RTL. */
    fun lineEnd(block: @Composable () -> Unit)
}
