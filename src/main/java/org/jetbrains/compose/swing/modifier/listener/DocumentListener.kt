/*
 * Turns a DocumentListener into a modifier that registers it on a text component's document. The
 * attach helper adds it to the current document, and the detach helper removes it from whichever
 * document the component holds then.
 */
package org.jetbrains.compose.swing.modifier.listener

import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Calls the [DocumentListener] when the component's document fires a
 * [DocumentEvent] on insert, remove or attribute change.
 *
 * The listener stays on the document the component held when it was attached; a document set
 * later is not followed.
 */
public fun SwingModifier.documentListener(listener: DocumentListener): SwingModifier =
    then(InstanceListenerElement(JTextComponent::class.java, listener, ::attachDocumentListener, ::detachDocumentListener))

/**
 * Reads the document at attach time; a later setDocument does not move the listener.
 */
private fun attachDocumentListener(c: JTextComponent, l: DocumentListener) {
    c.document.addDocumentListener(l)
}

/**
 * Removes from the current document, which is the one attach used unless the document was replaced.
 */
private fun detachDocumentListener(c: JTextComponent, l: DocumentListener) {
    // If the document was replaced, the listener stays on the old one.
    c.document.removeDocumentListener(l)
}
