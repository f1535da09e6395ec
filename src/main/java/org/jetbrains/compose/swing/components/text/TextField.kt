/*
 * Builds Swing text fields as composables: each one creates a JTextField sized by columns and sets
 * its column count, editability and modifiers on update. The two value-based overloads share
 * TextFieldNode, which pushes the declared text using a remembered applied-value state. They
 * differ only in where the document listener comes from: one is built from onValueChange, the
 * other is supplied by the caller. The third overload pushes no declared value and instead binds a
 * DocumentState through the modifier.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

import javax.swing.JTextField
import javax.swing.event.DocumentListener

import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.rememberAppliedValue
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.documentListener

@Composable
fun TextField(
    value: String,
    modifier: SwingModifier = SwingModifier,
    onValueChange: (String) -> Unit = { },
    columns: Int = 0,
    editable: Boolean = true
) {
    // rememberUpdatedState keeps the remembered listener reading the latest onValueChange lambda
    // without being rebuilt when the caller passes a new one.
    val currentOnValueChange = rememberUpdatedState(onValueChange)
    // This same remembered state goes to both the edit listener and TextFieldNode's
    // pushDeclaredText.
    val state = rememberAppliedValue(value)
    val listener = rememberUserEditListener(state, currentOnValueChange)

    TextFieldNode(
        value = value,
        applied = state,
        modifier = modifier.documentListener(listener),
        columns = columns,
        editable = editable
    )
}

/**
 * This variant takes the [documentListener] directly instead of an `onValueChange`.
 */
@Composable
fun TextField(
    value: String,
    documentListener: DocumentListener,
    modifier: SwingModifier = SwingModifier,
    columns: Int = 0,
    editable: Boolean = true
) {
    val state = rememberAppliedValue(value)

    TextFieldNode(
        value = value,
        applied = state,
        modifier = modifier.documentListener(documentListener),
        columns = columns,
        editable = editable
    )
}

@Composable
private fun TextFieldNode(
    value: String,
    applied: AppliedValue<String>,
    modifier: SwingModifier,
    columns: Int,
    editable: Boolean
) {
    // remember(columns) keeps the same factory lambda until columns changes. setColumns is
    // followed by revalidate so the layout picks up the new preferred width.
    SwingNode<JTextField>(
        factory = remember(columns) { { JTextField(columns) } },
        update = {
            update(columns) { component.setColumns(it); component.revalidate() }
            pushDeclaredText(value, applied)
            set(editable) { component.setEditable(it) }
            applyModifier(modifier)
        }
    )
}

/**
 * A text field bound to the given [state].
 */
@Composable
fun TextField(
    state: DocumentState,
    modifier: SwingModifier = SwingModifier,
    columns: Int = 0,
    editable: Boolean = true
) {
    // This overload has no AppliedValue and no pushDeclaredText step; the text is tied to the
    // field only through the documentStateBinding folded into the modifier.
    SwingNode<JTextField>(
        factory = remember(columns) { { JTextField(columns) } },
        update = {
            update(columns) { component.setColumns(it); component.revalidate() }
            set(editable) { component.setEditable(it) }
            applyModifier(documentStateBinding(modifier, state))
        }
    )
}
