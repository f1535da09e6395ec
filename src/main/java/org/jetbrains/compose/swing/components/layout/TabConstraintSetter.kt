/*
 * Stateless singleton; the untyped constraint is handed straight through without any check.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JPanel

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Forwards the layout constraint to [SwingNodeHolder.applyConstraint].
 */
internal object TabConstraintSetter : (SwingNodeHolder<out JPanel>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JPanel>, constraint: Any?) {
        // A null constraint is forwarded unchanged as well.
        holder.applyConstraint(constraint)
    }
}
