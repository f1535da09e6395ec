/*
 * Holds an internal frame's bounds and its iconified and maximized flags as Compose snapshot
 * state. Reading a value during composition subscribes to it, so a write from either the program
 * or the frame triggers recomposition.
 */
package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.awt.Rectangle

/**
 * The controlled state of an internal frame: changes made here move, maximize or iconify the frame,
 * and the user's changes to the frame are written back here.
 */
class InternalFrameState(
    bounds: Rectangle,
    iconified: Boolean = false,
    maximized: Boolean = false
) {
    /**
     * Bounds of the frame when it is not maximized; assign a new Rectangle to move or resize it.
     */
    var bounds: Rectangle by mutableStateOf(bounds)

    var iconified: Boolean by mutableStateOf(iconified)

    var maximized: Boolean by mutableStateOf(maximized)
}
