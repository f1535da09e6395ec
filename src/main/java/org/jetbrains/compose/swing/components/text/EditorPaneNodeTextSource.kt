/*
 * Returns the pane's current document text through fullText, reading the document again on every
 * call.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane

internal class EditorPaneNodeTextSource(private val editorPane: JEditorPane) : () -> String {
    override fun invoke(): String {
        return fullText(editorPane.document)
    }

}
