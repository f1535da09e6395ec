/*
 * Builds a DefaultTreeModel from a declared root plus child and label functions, then installs it
 * with the declared selected and expanded paths through installModel, as TreeModelInstaller does
 * for a ready-made model.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.DefaultTreeModel
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.core.SwingNodeHolder

/** Installs a tree model built from a `Triple(root, childrenOf, labelOf)`. */
class TreeTripleInstaller(
    private val appliedSelection: AppliedValue<List<List<Int>>>,
    private val appliedExpansion: AppliedValue<List<List<Int>>>,
    private val selectedPaths: List<List<Int>>,
    private val expandedPaths: List<List<Int>>,
    private val treeSelectionListener: TreeSelectionListener,
) : Function2<SwingNodeHolder<*>, Any?, Unit> {
    override fun invoke(node: SwingNodeHolder<*>, value: Any?) {
        val tree = node.component as JTree
        // Only the Triple itself is checked here; its type arguments are erased, so functions of
        // the wrong type fail only when they are called.
        val (root, childrenOf, labelOf) = value as Triple<Any?, Function1<Any?, List<Any?>>, Function1<Any?, String>>
        // The root node comes from buildNode given the root and both functions, and a new model is
        // created on every call.
        val model = DefaultTreeModel(buildNode(root, childrenOf, labelOf))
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
