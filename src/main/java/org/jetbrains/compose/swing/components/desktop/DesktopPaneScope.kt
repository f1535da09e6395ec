package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import java.awt.Rectangle
import javax.swing.event.InternalFrameListener
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * DSL scope for declaring the internal frames of a [DesktopPane], in the order [frame] is called.
 */
public interface DesktopPaneScope {
    /**
     * Declares one internal frame. Its geometry comes from [bounds], or, when [state] is given, from
     * [state], which the frame then keeps in step with the user's moves, resizes, maximizing and
     * iconifying. Closing calls [onClose]; a non-null [internalFrameListener] is installed instead and
     * gets the raw frame events. Frames with a [key] keep their JInternalFrame when reordered;
     * frames without one are matched by position.
     */
    public fun frame(
        title: String,
        bounds: Rectangle = Rectangle(0, 0, 300, 200),
        state: InternalFrameState? = null,
        modifier: SwingModifier = SwingModifier,
        key: Any? = null,
        resizable: Boolean = true,
        closable: Boolean = true,
        maximizable: Boolean = true,
        iconifiable: Boolean = true,
        onClose: (() -> Unit)? = null,
        internalFrameListener: InternalFrameListener? = null,
        content: @Composable () -> Unit,
    )
}
