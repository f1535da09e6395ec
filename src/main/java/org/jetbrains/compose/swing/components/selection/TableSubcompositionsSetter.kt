/*
 * Passes the given CompositionContext on to the JTable holder's hostSubcompositions, as a function
 * object taking a holder and a context.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.CompositionContext
import javax.swing.JTable
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object TableSubcompositionsSetter : (SwingNodeHolder<out JTable>, CompositionContext) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTable>, context: CompositionContext) {
        holder.hostSubcompositions(context)
    }
}
