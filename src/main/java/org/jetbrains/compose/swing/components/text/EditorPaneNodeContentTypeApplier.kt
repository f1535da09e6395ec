/*
 * Sets the pane's content type and then hands settleOnce two helpers: one that reads the
 * document's full text and one that overwrites it.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal class EditorPaneNodeContentTypeApplier(
    private val applied: AppliedValue<String>,
    private val value: String
) : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, contentType: Any?) {
        val editorPane = holder.component as JEditorPane
        editorPane.contentType = contentType as String
        // Both helpers read editorPane.document when they run, not when they are built, so they
        // see whatever document is in place after the content type changes.
        applied.settleOnce(
            EditorPaneNodeTextSource(editorPane),
            EditorPaneNodeTextReplacer(editorPane)
        )
    }

}
