/*
 * Holds a dialog's position and size as Compose snapshot state, so composables that read them
 * recompose on change.
 */
package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.awt.Dimension

class DialogState(
    position: WindowPosition = WindowPosition.PlatformDefault,
    size: Dimension? = null
) {
    var position by mutableStateOf(position)
    /**
     * A null size stores 0 for both width and height.
     */
    var width by mutableIntStateOf(size?.width ?: 0)
    var height by mutableIntStateOf(size?.height ?: 0)
    /**
     * Each read builds a new Dimension, so mutating the returned object changes no state.
     */
    var size: Dimension
        get() = Dimension(width, height)
        set(value) {
            width = value.width
            height = value.height
        }
}

/**
 * remember has no keys, so arguments passed after the first composition are ignored.
 */
@Composable
fun rememberDialogState(
    position: WindowPosition = WindowPosition.PlatformDefault,
    size: Dimension? = null
): DialogState = remember { DialogState(position, size) }
