/*
 * Calls replaceSpan over the whole document, from offset 0 to its current length, with the given
 * string.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane

internal class EditorPaneNodeTextReplacer(private val editorPane: JEditorPane) : (String) -> Unit {
    override fun invoke(text: String) {
        replaceSpan(editorPane.document, 0, editorPane.document.length, text)
    }

}
