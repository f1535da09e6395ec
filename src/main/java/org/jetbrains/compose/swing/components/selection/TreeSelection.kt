/*
 * Converts between JTree TreePaths and index paths and applies declared selections and expansions
 * to a tree. installModel and narrowSelection wrap a model, mode or root-visibility change so the
 * declared selection is applied again and lost paths are reported. TreeModelFollower listens to
 * the current model for inserts and removes, which move nodes to other index paths. The index-path
 * helpers walk the model from its root, and IndexPathOrder sorts their results into the row order
 * of a fully expanded tree.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.core.dispatchToCaller

/**
 * The applied values of a [Tree]: its selected and its expanded index paths. An index path lists
 * child indices from the root; the empty path is the root.
 */
internal class TreeBindings(
    val selection: AppliedValue<List<List<Int>>>,
    val expansion: AppliedValue<List<List<Int>>>,
)

/**
 * Installs [model] into [tree] as a write of both bindings. Setting a model empties the selection
 * and the expanded paths, so the declared ones are applied again against the new model; selected
 * paths it lacks are reported to [treeSelectionListener].
 */
internal fun installModel(
    tree: JTree,
    bindings: TreeBindings,
    model: TreeModel,
    selectedPaths: List<List<Int>>,
    expandedPaths: List<List<Int>>,
    treeSelectionListener: TreeSelectionListener,
) {
    /**
     * The expansion write wraps the whole selection narrowing, so expansion events fired by the
     * model swap and by expandIndexPaths happen inside it.
     */
    bindings.expansion.write {
        narrowSelection(tree, bindings.selection, selectedPaths, treeSelectionListener) {
            tree.model = model
            tree.expandIndexPaths(expandedPaths)
        }
        // The new model expands its root without an event, so the expansion is recorded here.
        bindings.expansion.observed(tree.expandedIndexPaths())
    }
}

/**
 * Runs [change] (a new model, mode or root visibility) as a write of [appliedSelection], then
 * re-applies [selectedPaths] and reports the paths lost to [treeSelectionListener].
 */
internal fun narrowSelection(
    tree: JTree,
    appliedSelection: AppliedValue<List<List<Int>>>,
    selectedPaths: List<List<Int>>,
    treeSelectionListener: TreeSelectionListener,
    change: () -> Unit,
) = installNarrowing(
    appliedSelection,
    selectedPaths,
    readSelection = { tree.selectedIndexPaths() },
    narrowSelection = { paths -> tree.selectIndexPaths(paths) },
    // The lost paths no longer exist in the tree, so the event carries none; the tree is its
    // source, as for the tree's own events.
    flush = { dispatchToCaller { treeSelectionListener.valueChanged(TreeSelectionEvent(tree, null, false, null, null)) } },
    install = change,
)

/**
 * Expands the declared [expandedPaths] that exist (collapsing none), then selects the declared
 * [selectedPaths] that exist. Reporting is left to the caller's writes.
 */
internal fun applyDeclarations(tree: JTree, selectedPaths: List<List<Int>>, expandedPaths: List<List<Int>>) {
    // Paths the model lacks are dropped in both calls, because treePathOf returns null for them.
    tree.expandIndexPaths(expandedPaths)
    tree.selectIndexPaths(selectedPaths)
}

/**
 * Calls [onMoved] when the model of the tree it follows inserts or removes nodes: the selected and
 * expanded nodes may then sit at other index paths, and the tree fires no event for that. [follow]
 * moves it onto the tree's current model.
 */
internal class TreeModelFollower(private val onMoved: (JTree) -> Unit) : TreeModelListener {
    /**
     * The tree last passed to follow; model events that arrive before the first follow call do
     * nothing.
     */
    private var tree: JTree? = null
    private var model: TreeModel? = null

    fun follow(tree: JTree) {
        this.tree = tree
        // Re-attaching is skipped for the same model, so calling follow on every update adds no
        // duplicate listener.
        if (tree.model === model) return
        // The old model is detached before the new one is attached, so at most one model reports
        // to this follower.
        model?.removeTreeModelListener(this)
        model = tree.model?.also { it.addTreeModelListener(this) }
    }

    override fun treeNodesInserted(event: TreeModelEvent) { tree?.let(onMoved) }
    override fun treeNodesRemoved(event: TreeModelEvent) { tree?.let(onMoved) }
    /**
     * Only inserts and removes call onMoved; node changes and structure changes are ignored here.
     */
    override fun treeNodesChanged(event: TreeModelEvent) = Unit
    override fun treeStructureChanged(event: TreeModelEvent) = Unit
}

/** A tree node labelled [labelOf] of [item], holding the nodes of its [childrenOf], recursively. */
internal fun <T> buildNode(item: T, childrenOf: (T) -> List<T>, labelOf: (T) -> String): DefaultMutableTreeNode =
    DefaultMutableTreeNode(labelOf(item)).apply {
        // Builds the whole subtree eagerly, keeping childrenOf's order as the child index order.
        childrenOf(item).forEach { add(buildNode(it, childrenOf, labelOf)) }
    }

/**
 * The selected paths as index paths, in index order. A node the model has just removed (its index
 * is -1) is left out, since a model listener may read the paths before the tree drops that node.
 */
internal fun JTree.selectedIndexPaths(): List<List<Int>> =
    selectionPaths.orEmpty().map { indexPathOf(it) }.filter { -1 !in it }.sortedWith(IndexPathOrder)

/** The expanded paths (the root's included) as index paths, in index order, as for the selection. */
internal fun JTree.expandedIndexPaths(): List<List<Int>> {
    val root = model?.root ?: return emptyList()
    // getExpandedDescendants returns null when the root is not expanded, and orEmpty turns that
    // into an empty list.
    return getExpandedDescendants(TreePath(root))?.toList().orEmpty().map { indexPathOf(it) }.filter { -1 !in it }
        .sortedWith(IndexPathOrder)
}

/**
 * Always sets the selection, even an equal one: in single mode this is what drops extra paths.
 * The root path is dropped while the root is hidden.
 */
private fun JTree.selectIndexPaths(paths: List<List<Int>>) {
    // Index paths the model lacks are dropped by mapNotNull; e.g. [[], [0]] with the root hidden
    // selects only [0].
    selectionPaths = paths.filter { it.isNotEmpty() || isRootVisible }.mapNotNull { treePathOf(it) }.toTypedArray()
}

private fun JTree.expandIndexPaths(paths: List<List<Int>>) {
    paths.mapNotNull { treePathOf(it) }.forEach { expandPath(it) }
}

/** The path to the node at [indexPath], or null if the model has no such node. */
private fun JTree.treePathOf(indexPath: List<Int>): TreePath? {
    // Walks down from the root one child index at a time; e.g. [1, 0] is the first child of the
    // root's second child, and [5] under a root with three children gives null.
    var node = model?.root ?: return null
    var path = TreePath(node)
    for (index in indexPath) {
        if (index !in 0 until model.getChildCount(node)) return null
        node = model.getChild(node, index)
        path = path.pathByAddingChild(node)
    }
    return path
}

/**
 * Entry i-1 of the result is the index of component i within component i-1, so the root path gives
 * [] and getIndexOfChild's -1 marks a child the model no longer has.
 */
private fun JTree.indexPathOf(path: TreePath): List<Int> =
    (1 until path.pathCount).map { model.getIndexOfChild(path.getPathComponent(it - 1), path.getPathComponent(it)) }

/** Orders index paths as the rows of a fully expanded tree. */
private val IndexPathOrder = Comparator<List<Int>> { a, b ->
    a.zip(b).firstOrNull { (x, y) -> x != y }?.let { (x, y) -> x.compareTo(y) } ?: a.size.compareTo(b.size)
}
