/*
 * This is a no-argument callback that, when run, applies the stored release function to the
 * holder's component as it stands at that moment.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextPane
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal class TextPaneReleaseBlock(
    private val release: (JTextPane) -> Unit,
    private val holder: SwingNodeHolder<out JTextPane>
) : () -> Unit {
    override fun invoke() {
        return release(holder.component)
    }

}
