/*
 * Reapplies declared paths by nesting writes: the selection value's write gets a
 * TreeExpansionAction, which in turn writes through the expansion value to apply both path lists.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.core.SwingNodeHolder

/** Reapplies the declared selected and expanded paths to the tree through both bindings. */
class TreeReconcileWriter(
    private val appliedSelection: AppliedValue<List<List<Int>>>,
    private val appliedExpansion: AppliedValue<List<List<Int>>>,
    private val selectedPaths: List<List<Int>>,
    private val expandedPaths: List<List<Int>>,
) : Function1<SwingNodeHolder<*>, Unit> {
    override fun invoke(node: SwingNodeHolder<*>) {
        // The cast throws if the node's component is not a JTree.
        val tree = node.component as JTree
        appliedSelection.write(TreeExpansionAction(appliedExpansion, tree, selectedPaths, expandedPaths))
    }
}
