/*
 * This is a no-argument callback that, when run, applies the stored release function to the
 * holder's component as it stands at that moment.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal class EditorPaneNodeReleaseBlock(
    private val release: (JEditorPane) -> Unit,
    private val holder: SwingNodeHolder<out JEditorPane>
) : () -> Unit {
    override fun invoke() {
        return release.invoke(holder.component)
    }

}
