/*
 * Holds a window's position, size and extended state as Compose snapshot state, so composition
 * that reads them recomposes on change; rememberWindowState keeps one instance across
 * recompositions.
 */
package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.awt.Dimension
import java.awt.Frame
import org.jetbrains.compose.swing.constants.WindowExtendedState

class WindowState(
    position: WindowPosition = WindowPosition.PlatformDefault,
    size: Dimension? = null,
    @WindowExtendedState
    extendedState: Int = Frame.NORMAL
) {
    /**
     * Position of the window
     */
    var position by mutableStateOf(position)

    /**
     * Width of the window
     */
    var width: Int by mutableIntStateOf(size?.width ?: 0)

    /**
     * Height of the window
     */
    var height: Int by mutableIntStateOf(size?.height ?: 0)

    /**
     * Each read builds a new Dimension from width and height, so mutating the returned object
     * leaves the state unchanged; a null constructor size reads as 0 by 0.
     */
    var size: Dimension
        get() = Dimension(width, height)
        set(value) {
            width = value.width
            height = value.height
        }

    @WindowExtendedState
    var extendedState: Int by mutableIntStateOf(extendedState)
}

@Composable
fun rememberWindowState(
    position: WindowPosition = WindowPosition.PlatformDefault,
    size: Dimension? = null,
    @WindowExtendedState
    extendedState: Int = Frame.NORMAL
): WindowState = remember {
    // remember has no keys, so arguments passed after the first composition are ignored.
    WindowState(position, size, extendedState)
}
