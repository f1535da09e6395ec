/*
 * Listens to the tray icon's mouse events and turns a popup trigger into a visible menu. The only
 * state carried between calls is the popup's current invoker, a window that show creates and that
 * the visibility listener set up at construction disposes.
 */
package org.jetbrains.compose.swing.components

import java.awt.Window
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JPopupMenu
import javax.swing.JWindow

/**
 * Shows the [Tray]'s [popup] at the pointer when the tray icon reports its popup trigger, which
 * comes on press or on release depending on the platform. A TrayIcon is not a Component, so a small
 * window at the pointer, hidden under the popup, is its invoker: Swing's popup grab watches it, and
 * a click outside closes the popup like any other. The window is disposed when the popup hides. An
 * empty popup (no menu) is not shown.
 */
internal class TrayMenuTrigger(private val popup: JPopupMenu) : MouseAdapter() {

    init {
        // The listener is registered once per trigger. When visible turns false, the invoker is
        // disposed only if it is a Window, which covers the JWindow that show creates.
        popup.addPropertyChangeListener("visible") { if (it.newValue == false) (popup.invoker as? Window)?.dispose() }
    }

    override fun mousePressed(e: MouseEvent) = show(e)

    override fun mouseReleased(e: MouseEvent) = show(e)

    private fun show(e: MouseEvent) {
        if (!e.isPopupTrigger || popup.componentCount == 0) return
        val owner = JWindow().apply {
            type = Window.Type.POPUP
            setBounds(e.xOnScreen, e.yOnScreen, 1, 1)
            isVisible = true
        }
        popup.location = e.locationOnScreen
        popup.invoker = owner
        popup.isVisible = true
    }
}
