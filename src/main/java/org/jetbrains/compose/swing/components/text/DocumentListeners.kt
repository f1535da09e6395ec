/*
 * Ties a Compose text value to Swing document events. rememberUserEditListener turns inserts and
 * removes into whole-text reports, gated by an AppliedValue. swappableDocumentListener attaches
 * such a listener to a text component's document together with a follower on the "document"
 * property, so the listener moves along when the component's document is replaced.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.Document
import javax.swing.text.JTextComponent
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.listener.InstanceListenerElement

/**
 * Reports the whole text to [onValueChange] after each edit that did not come from [applied]'s own
 * writes; attribute changes are not reported.
 */
@Composable
internal fun rememberUserEditListener(applied: AppliedValue<String>, onValueChange: State<(String) -> Unit>): DocumentListener =
    remember(applied) {
        object : DocumentListener {
            override fun insertUpdate(e: DocumentEvent) = report(e)
            override fun removeUpdate(e: DocumentEvent) = report(e)
            override fun changedUpdate(e: DocumentEvent) = Unit
            private fun report(e: DocumentEvent) {
                // The whole document is read on each event rather than just the edited span, so
                // the callback always gets the complete text.
                val text = fullText(e.document)
                if (applied.observed(text)) onValueChange.value(text)
            }
        }
    }

/**
 * Keeps [listener] on the component's current document: when the document is replaced (a content type
 * change, a bound [DocumentState]), the listener moves from the old document to the new one.
 */
internal fun swappableDocumentListener(modifier: SwingModifier, listener: DocumentListener): SwingModifier =
    modifier.then(
        InstanceListenerElement(
            JTextComponent::class.java,
            listener,
            { c: JTextComponent, l: DocumentListener ->
                c.document.addDocumentListener(l)
                // A new DocumentFollower is created here and another on detach; they match because
                // the data class compares them by listener.
                c.addPropertyChangeListener("document", DocumentFollower(l))
            },
            { c: JTextComponent, l: DocumentListener ->
                c.removePropertyChangeListener("document", DocumentFollower(l))
                c.document.removeDocumentListener(l)
            }
        )
    )

/**
 * Moves [listener] to the new document; equal for the same listener, so detach removes the follower
 * that attach added.
 */
private data class DocumentFollower(val listener: DocumentListener) : PropertyChangeListener {
    // For this property oldValue and newValue may be null; the as? casts skip anything that is not
    // a Document.
    override fun propertyChange(e: PropertyChangeEvent) {
        (e.oldValue as? Document)?.removeDocumentListener(listener)
        (e.newValue as? Document)?.addDocumentListener(listener)
    }
}
