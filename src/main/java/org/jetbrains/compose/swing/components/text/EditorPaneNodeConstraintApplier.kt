/*
 * Forwards a layout constraint value for a JEditorPane node unchanged to the holder's
 * applyConstraint, with no checks or conversion of its own.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object EditorPaneNodeConstraintApplier : (
    SwingNodeHolder<JEditorPane>,
    Any?
) -> Unit {
    override fun invoke(
        holder: SwingNodeHolder<JEditorPane>,
        constraint: Any?
    ) {
        holder.applyConstraint(constraint)
        return
    }
}
