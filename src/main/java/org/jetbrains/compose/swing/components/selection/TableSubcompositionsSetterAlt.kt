/*
 * Private object with the same body as the internal subcompositions setter: it passes the
 * CompositionContext to the holder's hostSubcompositions.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.CompositionContext
import javax.swing.JTable
import org.jetbrains.compose.swing.core.SwingNodeHolder

private object TableSubcompositionsSetterAlt : (SwingNodeHolder<out JTable>, CompositionContext) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTable>, context: CompositionContext) {
        holder.hostSubcompositions(context)
    }
}
