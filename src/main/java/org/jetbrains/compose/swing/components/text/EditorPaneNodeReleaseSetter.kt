/*
 * Installs a release block on the holder. A non-null function is wrapped together with the holder
 * in an EditorPaneNodeReleaseBlock, while null is passed straight through to setReleaseBlock.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object EditorPaneNodeReleaseSetter : (
    SwingNodeHolder<JEditorPane>,
    ((JEditorPane) -> Unit)?
) -> Unit {
    override fun invoke(
        holder: SwingNodeHolder<JEditorPane>,
        release: ((JEditorPane) -> Unit)?
    ) {
        holder.setReleaseBlock(release?.let { block ->
            EditorPaneNodeReleaseBlock(block, holder)
        })

        return
    }
}
