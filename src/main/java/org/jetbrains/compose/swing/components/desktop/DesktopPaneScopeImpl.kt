/*
 * Collects the frames declared in a DesktopPane scope into a list of InternalFrameDeclaration
 * values, in call order, for the pane to read after the scope has run. Each declaration gets an
 * identity, either the caller's key or a positional one made from its index, together with its
 * title, controls, geometry source, modifier, close callback, raw listener and content.
 */
package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import java.awt.Rectangle
import javax.swing.event.InternalFrameListener
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Keeps the declared frames in the order frame was called.
 */
internal class DesktopPaneScopeImpl : DesktopPaneScope {
    /**
     * frames exposes this same list as read-only, so frames added by later frame calls show up in
     * it.
     */
    private val mutableFrames = mutableListOf<InternalFrameDeclaration>()
    val frames: List<InternalFrameDeclaration> get() = mutableFrames
    override fun frame(
        title: String,
        bounds: Rectangle,
        state: InternalFrameState?,
        modifier: SwingModifier,
        key: Any?,
        resizable: Boolean,
        closable: Boolean,
        maximizable: Boolean,
        iconifiable: Boolean,
        onClose: (() -> Unit)?,
        internalFrameListener: InternalFrameListener?,
        content: @Composable () -> Unit,
    ) {
        // Reading the state here, during DesktopPane's composition, is what recomposes the pane when
        // the state changes.
        val declared = if (state != null) DeclaredFrameState(state) else DeclaredFrameState(bounds)
        // mutableFrames.size counts keyed frames too. An unkeyed frame declared after any two
        // others therefore gets PositionalFrameIdentity(2).
        mutableFrames += InternalFrameDeclaration(
            identity = key ?: PositionalFrameIdentity(mutableFrames.size),
            metadata = InternalFrameMetadata(title, InternalFrameControls(resizable, closable, maximizable, iconifiable), declared, modifier),
            onClose = onClose,
            rawListener = internalFrameListener,
            content = content,
        )
    }
}
