/*
 * Forwards a layout constraint value for a JTextPane node unchanged to the holder's
 * applyConstraint, with no checks or conversion here.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextPane
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object TextPaneConstraintApplier : (
    SwingNodeHolder<JTextPane>,
    Any?
) -> Unit {
    override fun invoke(
        holder: SwingNodeHolder<JTextPane>,
        constraint: Any?
    ) {
        holder.applyConstraint(constraint)
        return
    }
}
