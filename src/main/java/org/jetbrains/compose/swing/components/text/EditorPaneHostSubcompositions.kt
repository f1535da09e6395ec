/*
 * Passes a possibly null CompositionContext for a JEditorPane node on to the holder's
 * hostSubcompositions, forwarding null unchanged instead of filtering it out here.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.CompositionContext
import javax.swing.JEditorPane
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object EditorPaneHostSubcompositions : (
    SwingNodeHolder<JEditorPane>,
    CompositionContext?
) -> Unit {
    override fun invoke(
        holder: SwingNodeHolder<JEditorPane>,
        context: CompositionContext?
    ) {
        holder.hostSubcompositions(context)
        return
    }
}
