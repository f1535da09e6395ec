/*
 * Handles a changed root visibility for a tree node by running a TreeRootVisibilityAction through
 * narrowSelection, alongside the applied selection, declared paths and listener.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import javax.swing.event.TreeSelectionListener
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.core.SwingNodeHolder

/** Applies the newly declared root visibility to the tree through [narrowSelection]. */
class TreeRootVisibleNarrower(
    private val appliedSelection: AppliedValue<List<List<Int>>>,
    private val selectedPaths: List<List<Int>>,
    private val treeSelectionListener: TreeSelectionListener,
) : Function2<SwingNodeHolder<*>, Any?, Unit> {
    override fun invoke(node: SwingNodeHolder<*>, value: Any?) {
        val tree = node.component as JTree
        // The value must be a non-null Boolean; otherwise the cast throws, and neither
        // narrowSelection nor the visibility change runs.
        val visible = value as Boolean
        narrowSelection(
            tree = tree,
            appliedSelection = appliedSelection,
            selectedPaths = selectedPaths,
            treeSelectionListener = treeSelectionListener,
            TreeRootVisibilityAction(tree, visible),
        )
    }
}
