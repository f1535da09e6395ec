/*
 * Creates the top-level JFrame for a composed window and hands it to CompositionOwnedWindowHost,
 * along with the window state's position, size and extended state and callbacks that write each of
 * them back into that state. A new frame is built only when undecorated changes. The geometry
 * record is remembered per frame. Visibility is set only when it differs from the frame's current
 * value. Closing hides the frame and then disposes it.
 */
package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.Dimension
import java.awt.Image
import javax.swing.JFrame
import javax.swing.WindowConstants

/**
 * A top-level [JFrame] owned by the composition. Its position, size and extended state follow
 * [state] both ways; closing it by hand calls [onCloseRequest], and it closes when it leaves the
 * composition.
 */
@Composable
fun Window(
    onCloseRequest: () -> Unit,
    state: WindowState = rememberWindowState(),
    visible: Boolean = true,
    title: String? = "",
    resizable: Boolean = true,
    alwaysOnTop: Boolean = false,
    iconImage: Image? = null,
    minimumSize: Dimension? = null,
    undecorated: Boolean = false,
    content: @Composable WindowScope.() -> Unit
) {
    // Undecoration can only change before the frame is displayable, so a change needs a new frame.
    val frame = remember(undecorated) {
        JFrame().apply {
            isUndecorated = undecorated
            // DO_NOTHING_ON_CLOSE stops Swing from hiding or disposing the frame when the
            // title-bar close is used, so that gesture only reaches onCloseRequest.
            defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
        }
    }
    // Keyed on frame so that a frame rebuilt for a new undecorated value starts with a fresh
    // geometry record instead of the old frame's.
    val geometry = remember(frame) { AppliedGeometry() }

    // Reading state's fields here makes a change to them recompose this call and reach the host;
    // the write-back lambdas are remembered per state, so they stay the same objects while state
    // does.
    CompositionOwnedWindowHost(
        window = frame,
        onCloseRequest = onCloseRequest,
        title = title,
        resizable = resizable,
        alwaysOnTop = alwaysOnTop,
        iconImage = iconImage,
        minimumSize = minimumSize,
        position = state.position,
        width = state.width,
        height = state.height,
        onPositionChange = remember(state) { { position -> state.position = position } },
        onSizeChange = remember(state) { { width, height -> state.width = width; state.height = height } },
        geometry = geometry,
        // A frame is shown at once, so no show is ever queued.
        retireQueuedShow = remember { { {} } },
        applyModalityAndVisible = remember(frame, visible) { { if (frame.isVisible != visible) frame.isVisible = visible } },
        close = remember(frame) { { frame.isVisible = false; frame.dispose() } },
        extendedState = state.extendedState,
        onExtendedStateChange = remember(state) { { extendedState -> state.extendedState = extendedState } },
        content = content
    )
}
