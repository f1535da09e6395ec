/*
 * Lets a SwingModifier register a ListSelectionListener on a JList of any element type. The raw
 * JList class token matches the star-projected JList<*> taken by the attach and detach functions,
 * which call the list's add and remove methods directly.
 */
package org.jetbrains.compose.swing.modifier.listener

import javax.swing.JList
import javax.swing.event.ListSelectionListener

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Calls the [ListSelectionListener] when the component fires a
 * [ListSelectionEvent] on selection change.
 */
public fun SwingModifier.listSelectionListener(listener: ListSelectionListener): SwingModifier =
    then(
        InstanceListenerElement(
            JList::class.java,
            listener,
            ::attachListSelectionListener,
            ::detachListSelectionListener,
        )
    )

private fun attachListSelectionListener(c: JList<*>, l: ListSelectionListener) {
    c.addListSelectionListener(l)
}

private fun detachListSelectionListener(c: JList<*>, l: ListSelectionListener) {
    c.removeListSelectionListener(l)
}
