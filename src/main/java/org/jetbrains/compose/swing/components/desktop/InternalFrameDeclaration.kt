package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import javax.swing.event.InternalFrameListener
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * One frame declared in a [DesktopPaneScope]; [identity] keys it in the pane. A non-null
 * [rawListener] is installed instead of the closing listener that calls [onClose].
 */
internal class InternalFrameDeclaration(
    val identity: Any,
    val metadata: InternalFrameMetadata,
    val onClose: (() -> Unit)?,
    val rawListener: InternalFrameListener?,
    val content: @Composable () -> Unit,
)

/** What the frame shows and how it is placed: title, controls, declared geometry and modifier. */
internal class InternalFrameMetadata(
    val title: String,
    val controls: InternalFrameControls,
    val declared: DeclaredFrameState,
    val modifier: SwingModifier,
)

/** The title-bar controls of the frame. */
internal class InternalFrameControls(
    val resizable: Boolean,
    val closable: Boolean,
    val maximizable: Boolean,
    val iconifiable: Boolean,
)
