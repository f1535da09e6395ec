package org.jetbrains.compose.swing.components.desktop

import java.awt.Rectangle

/**
 * The echo gate of one internal frame: what was last applied to it, so that the frame's own events
 * about those values are not written back as user changes.
 */
internal class AppliedFrameState {
    /** The bounds last applied or written back — or null before the frame exists. */
    var bounds: Rectangle? = null

    /** Whether a maximized or iconified state was already applied to the attached frame. */
    var windowStateApplied: Boolean = false
}
