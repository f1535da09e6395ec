/*
 * Handles a changed selection mode for a tree node by giving narrowSelection the tree, its applied
 * selection, the declared paths and the listener, plus a TreeSelectionModeAction that sets the
 * mode.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import javax.swing.event.TreeSelectionListener
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.core.SwingNodeHolder

/** Applies the newly declared selection mode to the tree through [narrowSelection]. */
class TreeModeNarrower(
    private val appliedSelection: AppliedValue<List<List<Int>>>,
    private val selectedPaths: List<List<Int>>,
    private val treeSelectionListener: TreeSelectionListener,
) : Function2<SwingNodeHolder<*>, Any?, Unit> {
    override fun invoke(node: SwingNodeHolder<*>, value: Any?) {
        val tree = node.component as JTree
        // A null or non-numeric value throws here, before narrowSelection is reached.
        val mode = (value as Number).toInt()
        narrowSelection(
            tree = tree,
            appliedSelection = appliedSelection,
            selectedPaths = selectedPaths,
            treeSelectionListener = treeSelectionListener,
            TreeSelectionModeAction(tree, mode),
        )
    }
}
