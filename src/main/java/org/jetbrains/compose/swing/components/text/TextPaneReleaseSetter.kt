/*
 * Installs a release block on the holder. A non-null function is wrapped together with the holder
 * in a TextPaneReleaseBlock, while null is passed straight through to setReleaseBlock.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextPane
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object TextPaneReleaseSetter : (
    SwingNodeHolder<JTextPane>,
    ((JTextPane) -> Unit)?
) -> Unit {
    override fun invoke(
        holder: SwingNodeHolder<JTextPane>,
        release: ((JTextPane) -> Unit)?
    ) {
        holder.setReleaseBlock(release?.let { block ->
            TextPaneReleaseBlock(block, holder)
        })

        return
    }
}
