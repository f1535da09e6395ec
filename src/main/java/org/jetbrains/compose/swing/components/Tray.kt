package org.jetbrains.compose.swing.components

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JPopupMenu

/**
 * Shows the [Tray]'s [popup] at the pointer when the tray icon reports its popup trigger, which
 * comes on press or on release depending on the platform. A TrayIcon is not a Component, so the
 * popup is its own invoker. An empty popup (no menu) is not shown.
 */
internal class TrayMenuTrigger(private val popup: JPopupMenu) : MouseAdapter() {

    override fun mousePressed(e: MouseEvent) = show(e)

    override fun mouseReleased(e: MouseEvent) = show(e)

    private fun show(e: MouseEvent) {
        if (!e.isPopupTrigger || popup.componentCount == 0) return
        popup.location = e.locationOnScreen
        popup.invoker = popup
        popup.isVisible = true
    }
}
