@file:JvmName("DesktopComponentsKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.Rectangle
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.ComponentListener
import java.awt.event.HierarchyListener
import java.beans.PropertyChangeListener
import java.beans.PropertyVetoException
import javax.swing.JDesktopPane
import javax.swing.JInternalFrame
import javax.swing.event.InternalFrameAdapter
import javax.swing.event.InternalFrameEvent
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.core.SlotAttachment
import org.jetbrains.compose.swing.core.SlotNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.componentListener
import org.jetbrains.compose.swing.modifier.listener.hierarchyListener
import org.jetbrains.compose.swing.modifier.listener.internalFrameListener
import org.jetbrains.compose.swing.modifier.listener.propertyChangeListener

// Internal-frame attachment: add to the JDesktopPane, remove the frame AND its desktop icon on
// detach. Requires a JDesktopPane host (enforced by [DesktopPane]).
private fun internalFrameAttachment(): SlotAttachment = SlotAttachment { host, component, _ ->
    host as JDesktopPane
    host.add(component)
    return@SlotAttachment {
        host.remove(component)
        val icon = (component as JInternalFrame).desktopIcon
        // An iconified frame's desktop icon stays in the pane after the frame itself is removed,
        // so it is taken out too; the null check covers a frame that was never iconified.
        icon.parent?.remove(icon)
    }
}

/**
 * A `JDesktopPane` whose children are the internal frames declared in [block]; each frame becomes a
 * [JInternalFrame] attached through its own slot.
 */
@Composable
public fun DesktopPane(modifier: SwingModifier = SwingModifier, block: DesktopPaneScope.() -> Unit) {
    // The scope is rebuilt on every recomposition, so the frame list always reflects the latest
    // block.
    val scope = DesktopPaneScopeImpl().also(block)
    SwingNode(
        factory = { JDesktopPane() },
        update = { applyModifier(modifier) },
    ) {
        for (frame in scope.frames) {
            // Keying by identity keeps the same JInternalFrame and attachment when frames are
            // reordered, added or removed.
            key(frame.identity) {
                // One internal-frame attachment per frame, kept across recompositions.
                val attachment = remember { internalFrameAttachment() }
                SlotNode(attachment) {
                    InternalFrame(frame)
                }
            }
        }
    }
}

// One registered internal frame: a JInternalFrame child applying title/controls, geometry,
// maximized/iconified state, and the close interception; its declared content composes as the
// frame's body. Each frame is keyed by its identity in DesktopPane above.
//
// The frame's modifier is `metadata.modifier`, followed (under controlled state only) by the
// write-back listeners, with the close listener added last. [AppliedFrameState] is the echo gate
// between the declared values and the frame's own changes.
@Composable
private fun InternalFrame(frame: InternalFrameDeclaration) {
    // Current onClose for the memoized listener.
    val currentOnClose = rememberUpdatedState(frame.onClose)
    // A raw listener is installed as is; otherwise onClose becomes a closing listener that reads the
    // latest callback when it fires.
    val onCloseListener = remember(frame.rawListener) {
        // Keyed on rawListener only, so a new onClose does not replace the installed adapter; the
        // adapter reads the current callback instead.
        frame.rawListener ?: object : InternalFrameAdapter() {
            override fun internalFrameClosing(e: InternalFrameEvent) {
                // With no onClose, closing does nothing, because the frame is created with
                // DO_NOTHING_ON_CLOSE.
                currentOnClose.value?.invoke()
            }
        }
    }
    val metadata = frame.metadata
    val declared = metadata.declared

    // One gate per frame, kept across recompositions so it is shared by the apply functions and
    // the listeners.
    val applied = remember { AppliedFrameState() }
    // Latest controlled state, or null for a frame without one; read by the listeners when they fire.
    val target = rememberUpdatedState(declared.source)

    // Remembered once so the listener instances stay the same across updates; they read target
    // when they fire.
    val geometryWriteBack = remember { frameGeometryWriteBack(applied, target) }
    val iconWriteBack = remember { frameIconWriteBack(target) }
    val maximumWriteBack = remember { frameMaximumWriteBack(applied, target) }
    // Applies the controlled maximized/iconified state once the frame is attached.
    val attachSync = remember { frameStateAttachSync(applied, target) }

    SwingNode(
        factory = {
            JInternalFrame(
                metadata.title,
                metadata.controls.resizable,
                metadata.controls.closable,
                metadata.controls.maximizable,
                metadata.controls.iconifiable,
            ).apply {
                // The geometry is set before the gate is seeded, so the gate starts from the
                // frame's real bounds.
                setBounds(declared.bounds)
                // Seed the echo gate with the creation geometry.
                applied.bounds = bounds
                defaultCloseOperation = JInternalFrame.DO_NOTHING_ON_CLOSE // close intercepted, never self-closes
                // JInternalFrame starts hidden, so it has to be shown explicitly.
                isVisible = true
            }
        },
        update = {
            set(metadata.title) { component.title = it }
            set(metadata.controls.closable) { component.isClosable = it }
            set(metadata.controls.resizable) { component.isResizable = it }
            set(metadata.controls.maximizable) { component.isMaximizable = it }
            set(metadata.controls.iconifiable) { component.isIconifiable = it }

            update(declared.bounds) { applyBounds(component, it, applied) }
            set(declared.maximized) { applyMaximized(component, it, applied, target.value) }
            set(declared.iconified) { applyIconified(component, it, applied, target.value) }

            // The write-back listeners are only installed under controlled state.
            val declaredWriteBack = if (declared.source == null) SwingModifier else
                SwingModifier
                    .componentListener(geometryWriteBack)   // move/resize → controlled bounds write-back
                    .propertyChangeListener(JInternalFrame.IS_ICON_PROPERTY, iconWriteBack)
                    .propertyChangeListener(JInternalFrame.IS_MAXIMUM_PROPERTY, maximumWriteBack)
                    .hierarchyListener(attachSync)                           // state declared before attach
            applyModifier(metadata.modifier.then(declaredWriteBack).internalFrameListener(onCloseListener))
        },
        hostsSubcompositions = false,
    ) {
        frame.content()
    }
}

// Writes user moves/resizes of a non-maximized frame back into the controlled state; the applied
// bounds act as the echo gate, so bounds the frame already got from the declaration are not written back.
private fun frameGeometryWriteBack(applied: AppliedFrameState, target: State<InternalFrameState?>): ComponentListener =
    object : ComponentAdapter() {
        override fun componentMoved(e: ComponentEvent) = writeBounds(e)
        override fun componentResized(e: ComponentEvent) = writeBounds(e)
        private fun writeBounds(e: ComponentEvent) {
            // A frame without controlled state never writes back.
            val state = target.value ?: return // no controlled state
            val live = (e.component as JInternalFrame).bounds
            // A maximized frame's bounds follow the desktop, not the user, so they are never
            // written back as the declared geometry.
            if (!(e.component as JInternalFrame).isMaximum && applied.bounds != live) {
                applied.bounds = live // gate BEFORE the write-back → re-entrant echo no-op
                state.bounds = live
            }
        }
    }

private fun applyBounds(frame: JInternalFrame, bounds: Rectangle, applied: AppliedFrameState) {
    applied.bounds = Rectangle(bounds) // the gate keeps its own copy
    if (!frame.isMaximum) frame.bounds = bounds // a maximized frame keeps its maximum bounds
}

// Window-state changes only run on a frame that is in a desktop (the frame or its icon attached);
// before that they are skipped and [frameStateAttachSync] applies them on attach.
// `windowStateApplied` is set before the (possibly vetoed) change.
private inline fun applyWindowState(frame: JInternalFrame, applied: AppliedFrameState, transition: () -> Unit) {
    // An iconified frame has no parent while its icon is in the desktop, so either one being
    // attached counts as being in a desktop.
    if (frame.parent == null && frame.desktopIcon.parent == null) return
    // This is set before the transition, so a vetoed change still counts as applied and the attach
    // sync does not retry it.
    applied.windowStateApplied = true
    transition()
}

private fun applyMaximized(frame: JInternalFrame, maximized: Boolean, applied: AppliedFrameState, state: InternalFrameState?) {
    applyWindowState(frame, applied) {
        try {
            // The setter can be vetoed through VetoableChangeListeners with a
            // PropertyVetoException.
            frame.isMaximum = maximized
        } catch (v: PropertyVetoException) {
            // A veto keeps the frame's real maximize state; reconcile the controlled state back to it.
            state?.maximized = frame.isMaximum
        }
    }
}

private fun applyIconified(frame: JInternalFrame, iconified: Boolean, applied: AppliedFrameState, state: InternalFrameState?) {
    applyWindowState(frame, applied) {
        try {
            // Like maximizing, iconifying can be vetoed and throw PropertyVetoException.
            frame.isIcon = iconified
        } catch (v: PropertyVetoException) {
            // A veto reconciles the controlled iconified back to the frame's real state.
            state?.iconified = frame.isIcon
        }
    }
}

// Writes the frame's iconified changes back into the controlled state.
private fun frameIconWriteBack(target: State<InternalFrameState?>): PropertyChangeListener =
    PropertyChangeListener { event ->
        val state = target.value ?: return@PropertyChangeListener
        (event.newValue as? Boolean)?.let { state.iconified = it }
    }

// Writes the frame's maximized changes back into the controlled state.
private fun frameMaximumWriteBack(applied: AppliedFrameState, target: State<InternalFrameState?>): PropertyChangeListener =
    PropertyChangeListener { event ->
        val state = target.value ?: return@PropertyChangeListener
        (event.newValue as? Boolean)?.let { maxed ->
            state.maximized = maxed
            // On restore, re-apply the controlled bounds.
            if (!maxed) applyBounds(event.source as JInternalFrame, state.bounds, applied)
        }
    }

// Applies the controlled maximized/iconified state once the frame is attached, unless a window
// state was already applied.
private fun frameStateAttachSync(applied: AppliedFrameState, target: State<InternalFrameState?>): HierarchyListener =
    HierarchyListener { event ->
        if (applied.windowStateApplied) return@HierarchyListener
        // Hierarchy events can fire repeatedly; a source that is not a JInternalFrame is ignored.
        val frame = event.component as? JInternalFrame ?: return@HierarchyListener
        val state = target.value ?: return@HierarchyListener
        // Each apply sets windowStateApplied, so later hierarchy events return early and this sync
        // runs at most once per frame.
        applyMaximized(frame, state.maximized, applied, state)
        // Iconifying after maximizing keeps the maximized flag, so a restored icon comes back
        // maximized.
        applyIconified(frame, state.iconified, applied, state)
    }
