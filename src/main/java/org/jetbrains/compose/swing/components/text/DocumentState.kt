/*
 * Lets a caller supply the Document that text components edit. DocumentState holds it in Compose
 * state, so reassigning it triggers recomposition. documentStateBinding is a property modifier
 * element that reads the component's document and writes the state's one in, skipping the write
 * when that same instance is already installed.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import javax.swing.JEditorPane
import javax.swing.JTextPane
import javax.swing.text.DefaultStyledDocument
import javax.swing.text.Document
import javax.swing.text.JTextComponent
import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * A [Document] shared between the caller and the text composables bound to it; the text lives in the
 * document itself. The default is a styled document, which every text composable accepts; a
 * [TextPane] needs a [javax.swing.text.StyledDocument].
 */
class DocumentState(document: Document = DefaultStyledDocument()) {
    /**
     * Assigning another document rebinds every component that uses this state.
     */
    var document: Document by mutableStateOf(document)
}

/**
 * Puts the document of [state] into the text component on every update, since a content type change
 * installs a document of its own; the component's own document is restored on detach. A JEditorPane
 * first takes the content type of the document it is given (a JTextPane keeps its own). The binding
 * comes before [modifier], so the caller's modifiers apply to the state's document.
 */
internal fun documentStateBinding(modifier: SwingModifier, state: DocumentState): SwingModifier =
    PropertyElement(JTextComponent::class.java, state.document, { it.document }, { c, d ->
        if (c.document !== d) {
            // The content type is set before the document, because setting it installs a new
            // document of that kind; the order lets the given document then replace that one.
            if (c is JEditorPane && c !is JTextPane) c.contentType = contentTypeOf(d)
            c.document = d
        }
    }).then(modifier)
