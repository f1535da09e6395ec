package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.core.SwingNodeHolder

/** Forwards the declared constraint to the node holder. */
object TreeNodeConstraintApplier : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    /**
     * The value is forwarded unchecked and may be null.
     */
    override fun invoke(node: SwingNodeHolder<out JTree>, value: Any?) {
        node.applyConstraint(value)
    }
}
