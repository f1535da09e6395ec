package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import javax.swing.JEditorPane
import javax.swing.JTextPane
import javax.swing.event.DocumentListener
import javax.swing.text.Document
import javax.swing.text.html.HTMLDocument
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.constants.ContentType
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.rememberAppliedValue

@Composable
public fun EditorPane(
    value: String,
    modifier: SwingModifier = SwingModifier,
    @ContentType contentType: String? = ContentType.PLAIN,
    onValueChange: (String) -> Unit = {},
    editable: Boolean = true,
) {
    // The listener reaches the callback through this State, so a new onValueChange lambda is
    // called without building a new listener.
    val currentOnValueChange = rememberUpdatedState(onValueChange)
    val appliedValue = rememberAppliedValue(value)
    // Gets the applied value so the listener can compare edits against the text last set from
    // code.
    val userEditListener = rememberUserEditListener(appliedValue, currentOnValueChange)

    EditorPaneNode(
        value = value,
        appliedValue = appliedValue,
        modifier = swappableDocumentListener(modifier, userEditListener),
        contentType = contentType,
        editable = editable,
    )
}

/**
 * The caller's DocumentListener receives raw document events; no onValueChange is involved.
 */
@Composable
public fun EditorPane(
    value: String,
    documentListener: DocumentListener,
    modifier: SwingModifier = SwingModifier,
    @ContentType contentType: String? = ContentType.PLAIN,
    editable: Boolean = true,
) {
    val appliedValue = rememberAppliedValue(value)

    EditorPaneNode(
        value = value,
        appliedValue = appliedValue,
        modifier = swappableDocumentListener(modifier, documentListener),
        contentType = contentType,
        editable = editable,
    )
}

/**
 * Shared by both text-valued overloads; they differ only in the listener inside modifier.
 */
@Composable
private fun EditorPaneNode(
    value: String,
    appliedValue: AppliedValue<String>,
    modifier: SwingModifier,
    @ContentType contentType: String?,
    editable: Boolean,
) {
    SwingNode(
        factory = { JEditorPane() },
        update = {
            // Changing the content type replaces the document, so the declared text is pushed again.
            set(contentType) {
                // contentType has to be set before text. Setting a different type installs a new
                // document, so text written first would sit in the discarded one.
                // A null content type keeps the pane's current one.
                if (it != null) component.contentType = it
                // Writes the applied text into the replaced document, as a write, so that the HTML the
                // pane makes of it is no user edit; a value changed in the same pass is then written by
                // pushDeclaredText.
                appliedValue.settleOnce(EditorPaneNodeTextSource(component)) { appliedValue.write { EditorPaneNodeTextReplacer(component)(it) } }
            }
            pushDeclaredText(value, appliedValue)

            set(editable) { component.isEditable = it }

            applyModifier(modifier)
        }
    )
}

/**
 * Document-backed editor pane.
 *
 * The content type follows the type of the document held by [state].
 */
@Composable
public fun EditorPane(
    state: DocumentState,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = true,
) {
    // The content type is derived from the document's class: an HTMLDocument gives text/html, any
    // other document gives text/plain.
    SwingNode(
        factory = { JEditorPane() },
        update = {
            set(contentTypeOf(state.document)) { component.contentType = it }
            set(editable) { component.isEditable = it }

            applyModifier(documentStateBinding(modifier, state))
        }
    )
}

/**
 * Resolves the declarative content type from the provided [Document] instance.
 */
@ContentType
internal fun contentTypeOf(document: Document): String =
    if (document is HTMLDocument) ContentType.HTML else ContentType.PLAIN

@Composable
public fun TextPane(
    value: String,
    modifier: SwingModifier = SwingModifier,
    onValueChange: (String) -> Unit = {},
    editable: Boolean = true,
) {
    val currentOnValueChange = rememberUpdatedState(onValueChange)
    val appliedValue = rememberAppliedValue(value)
    val userEditListener = rememberUserEditListener(appliedValue, currentOnValueChange)

    TextPaneNode(
        value = value,
        appliedValue = appliedValue,
        modifier = swappableDocumentListener(modifier, userEditListener),
        editable = editable,
    )
}

/**
 * The caller's DocumentListener replaces the built-in edit listener.
 */
@Composable
public fun TextPane(
    value: String,
    documentListener: DocumentListener,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = true,
) {
    val appliedValue = rememberAppliedValue(value)

    TextPaneNode(
        value = value,
        appliedValue = appliedValue,
        modifier = swappableDocumentListener(modifier, documentListener),
        editable = editable,
    )
}

@Composable
private fun TextPaneNode(
    value: String,
    appliedValue: AppliedValue<String>,
    modifier: SwingModifier,
    editable: Boolean,
) {
    SwingNode(
        factory = { JTextPane() },
        update = {
            pushDeclaredText(value, appliedValue)

            set(editable) { component.isEditable = it }

            applyModifier(modifier)
        }
    )
}

/** @see EditorPane(DocumentState, SwingModifier, Boolean) */
@Composable
public fun TextPane(
    state: DocumentState,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = true,
) {
    // Unlike the document-backed EditorPane, no content type is set; the JTextPane keeps its own.
    SwingNode(
        factory = { JTextPane() },
        update = {
            set(editable) { component.isEditable = it }

            applyModifier(documentStateBinding(modifier, state))
        }
    )
}
