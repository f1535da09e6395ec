/*
 * Private copy of the constraint setter: passes the given constraint, possibly null, unchanged to
 * the holder's applyConstraint.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import org.jetbrains.compose.swing.core.SwingNodeHolder

private object TableConstraintSetterAlt : (SwingNodeHolder<out JTable>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTable>, constraint: Any?) {
        holder.applyConstraint(constraint)
    }
}
