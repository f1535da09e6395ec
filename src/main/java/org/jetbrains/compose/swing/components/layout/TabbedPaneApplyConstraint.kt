/*
 * Serves as a stateless two-argument function that hands each constraint, null included, straight
 * to the given holder.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JTabbedPane

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Forwards the supplied constraint to [SwingNodeHolder.applyConstraint].
 */

object TabbedPaneApplyConstraint : (SwingNodeHolder<out JTabbedPane>, Any?) -> Unit {
    /**
     * One shared object serves every holder, since it keeps no state between calls.
     */
    override fun invoke(holder: SwingNodeHolder<out JTabbedPane>, constraint: Any?) {
        holder.applyConstraint(constraint)
    }
}
