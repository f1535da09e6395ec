/*
 * Passes a possibly null CompositionContext for a JTextPane node on to the holder's
 * hostSubcompositions, forwarding null unchanged instead of filtering it out here.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.CompositionContext
import javax.swing.JTextPane
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object TextPaneHostSubcompositions : (
    SwingNodeHolder<JTextPane>,
    CompositionContext?
) -> Unit {
    override fun invoke(
        holder: SwingNodeHolder<JTextPane>,
        context: CompositionContext?
    ) {
        holder.hostSubcompositions(context)
        return
    }
}
