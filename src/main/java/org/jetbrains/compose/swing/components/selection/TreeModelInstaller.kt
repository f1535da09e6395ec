/*
 * Reacts to a new TreeModel value by handing the tree, the model, the declared selected and
 * expanded paths and the selection listener to installModel.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.core.SwingNodeHolder

/** Installs a newly declared tree model together with the selection and expansion bindings. */
class TreeModelInstaller(
    private val appliedSelection: AppliedValue<List<List<Int>>>,
    private val appliedExpansion: AppliedValue<List<List<Int>>>,
    private val selectedPaths: List<List<Int>>,
    private val expandedPaths: List<List<Int>>,
    private val treeSelectionListener: TreeSelectionListener,
) : Function2<SwingNodeHolder<*>, Any?, Unit> {
    override fun invoke(node: SwingNodeHolder<*>, value: Any?) {
        val tree = node.component as JTree
        // The value must be a TreeModel; anything else, including null, throws before installModel
        // runs.
        val model = value as TreeModel
        installModel(
            tree = tree,
            bindings = TreeBindings(appliedSelection, appliedExpansion),
            model = model,
            selectedPaths = selectedPaths,
            expandedPaths = expandedPaths,
            treeSelectionListener = treeSelectionListener,
        )
    }
}
