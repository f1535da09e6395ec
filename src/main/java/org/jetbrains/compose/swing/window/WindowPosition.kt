/*
 * Placement is either left to the platform or given as absolute screen x and y.
 */
package org.jetbrains.compose.swing.window

/**
 * Where a window is placed: where the platform chooses, or at an absolute screen position.
 */
sealed class WindowPosition {
    object PlatformDefault : WindowPosition()

    data class Absolute(val x: Int, val y: Int) : WindowPosition()
}
