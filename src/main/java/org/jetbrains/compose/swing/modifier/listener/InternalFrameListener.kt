/*
 * Lets a SwingModifier register an InternalFrameListener on a JInternalFrame. It gives
 * InstanceListenerElement the frame class, the listener and two functions that call the frame's
 * own add and remove methods.
 */
package org.jetbrains.compose.swing.modifier.listener

import javax.swing.JInternalFrame
import javax.swing.event.InternalFrameListener

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Calls the [InternalFrameListener] when the component fires an
 * [InternalFrameEvent] about this lightweight frame's window-like lifecycle.
 */
public fun SwingModifier.internalFrameListener(listener: InternalFrameListener): SwingModifier =
    then(
        InstanceListenerElement(JInternalFrame::class.java, listener, ::attachInternalFrameListener, ::detachInternalFrameListener)
    )

private fun attachInternalFrameListener(c: JInternalFrame, l: InternalFrameListener) {
    c.addInternalFrameListener(l)
}

private fun detachInternalFrameListener(c: JInternalFrame, l: InternalFrameListener) {
    c.removeInternalFrameListener(l)
}
