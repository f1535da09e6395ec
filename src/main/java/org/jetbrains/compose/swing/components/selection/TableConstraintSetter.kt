/*
 * Forwards a constraint value, including null, to the JTable holder's applyConstraint without
 * changing it.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object TableConstraintSetter : (SwingNodeHolder<out JTable>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTable>, constraint: Any?) {
        holder.applyConstraint(constraint)
    }
}
