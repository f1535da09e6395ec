package org.jetbrains.compose.swing.modifier.listener

import javax.swing.event.CaretListener
import javax.swing.text.JTextComponent

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Calls the [CaretListener] when the component fires a [CaretEvent] on caret
 * movement or selection change.
 */
public fun SwingModifier.caretListener(listener: CaretListener): SwingModifier =
    then(InstanceListenerElement(JTextComponent::class.java, listener, ::attachCaretListener, ::detachCaretListener))

/**
 * The parameter type is JTextComponent, so every text field, area or editor pane qualifies without
 * a cast.
 */
private fun attachCaretListener(c: JTextComponent, l: CaretListener) {
    c.addCaretListener(l)
}

/**
 * Removal only takes effect for the same listener instance that was added.
 */
private fun detachCaretListener(c: JTextComponent, l: CaretListener) {
    c.removeCaretListener(l)
}
