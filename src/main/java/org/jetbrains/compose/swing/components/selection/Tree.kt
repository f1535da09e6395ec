/*
 * Composable entry points for a Swing JTree whose selection and expansion are named by index
 * paths. The four overloads take either a live TreeModel or a root with a children function, and
 * either a callback or a ready TreeSelectionListener. The callback forms wrap the callback in a
 * remembered listener, and all of them end in TreeNode. TreeNode keeps the applied selection and
 * expansion and installs listeners that tell user changes from its own writes. It also follows
 * model inserts and removes, and on each update it sets mode, root visibility and content before
 * reconciling the declared paths.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import javax.swing.JTree
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeExpansionListener
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreeSelectionModel
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.SwingNodeUpdater
import org.jetbrains.compose.swing.core.dispatchToCaller
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.treeExpansionListener
import org.jetbrains.compose.swing.modifier.listener.treeSelectionListener
import org.jetbrains.compose.swing.rememberAppliedValue

/**
 * A [JTree] bound to a live [model]. Nodes are named by index paths: the child indices from the
 * root, `[]` being the root. The selected paths are read through [onSelectionChange]; the expanded
 * paths (at least [expandedPaths]) through [onExpansionChange].
 *
 * @param selectionMode A `TreeSelectionModel` mode.
 */
@Composable
fun Tree(
    model: TreeModel,
    modifier: SwingModifier = SwingModifier,
    selectedPaths: List<List<Int>>? = null,
    onSelectionChange: (List<List<Int>>) -> Unit = {},
    expandedPaths: List<List<Int>> = emptyList(),
    onExpansionChange: ((List<List<Int>>) -> Unit)? = null,
    selectionMode: Int = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION,
    rootVisible: Boolean = true,
) = Tree(
    model,
    rememberSettledPathListener(onSelectionChange),
    modifier,
    selectedPaths,
    expandedPaths,
    onExpansionChange,
    selectionMode,
    rootVisible,
)

/** [Tree] over a live [model], reporting the selection through a pre-built [treeSelectionListener]. */
@Composable
fun Tree(
    model: TreeModel,
    treeSelectionListener: TreeSelectionListener,
    modifier: SwingModifier = SwingModifier,
    selectedPaths: List<List<Int>>? = null,
    expandedPaths: List<List<Int>> = emptyList(),
    onExpansionChange: ((List<List<Int>>) -> Unit)? = null,
    selectionMode: Int = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION,
    rootVisible: Boolean = true,
) = TreeNode(
    treeSelectionListener, modifier, selectedPaths, expandedPaths, onExpansionChange, selectionMode, rootVisible,
) { updater, appliedSelection, appliedExpansion ->
    updater.set(
        model,
        TreeModelInstaller(appliedSelection, appliedExpansion, selectedPaths ?: appliedSelection.current, expandedPaths, treeSelectionListener),
    )
}

/**
 * A [JTree] of the nodes reached from [root] through [childrenOf], each shown as its [labelOf]; see
 * the model overload for the paths.
 */
@Composable
fun <T> Tree(
    root: T,
    childrenOf: (T) -> List<T>,
    labelOf: (T) -> String = { it.toString() },
    modifier: SwingModifier = SwingModifier,
    selectedPaths: List<List<Int>>? = null,
    onSelectionChange: (List<List<Int>>) -> Unit = {},
    expandedPaths: List<List<Int>> = emptyList(),
    onExpansionChange: ((List<List<Int>>) -> Unit)? = null,
    selectionMode: Int = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION,
    rootVisible: Boolean = true,
) = Tree(
    root,
    childrenOf,
    rememberSettledPathListener(onSelectionChange),
    labelOf,
    modifier,
    selectedPaths,
    expandedPaths,
    onExpansionChange,
    selectionMode,
    rootVisible,
)

/** [Tree] of the nodes reached from [root], reporting through a pre-built [treeSelectionListener]. */
@Composable
fun <T> Tree(
    root: T,
    childrenOf: (T) -> List<T>,
    treeSelectionListener: TreeSelectionListener,
    labelOf: (T) -> String = { it.toString() },
    modifier: SwingModifier = SwingModifier,
    selectedPaths: List<List<Int>>? = null,
    expandedPaths: List<List<Int>> = emptyList(),
    onExpansionChange: ((List<List<Int>>) -> Unit)? = null,
    selectionMode: Int = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION,
    rootVisible: Boolean = true,
) = TreeNode(
    treeSelectionListener, modifier, selectedPaths, expandedPaths, onExpansionChange, selectionMode, rootVisible,
) { updater, appliedSelection, appliedExpansion ->
    // The nodes are built again only when the root or either function changes.
    updater.set(
        Triple(root, childrenOf, labelOf),
        TreeTripleInstaller(appliedSelection, appliedExpansion, selectedPaths ?: appliedSelection.current, expandedPaths, treeSelectionListener),
    )
}

/**
 * Shared tail of the [Tree] overloads: mode, root visibility, the declared paths, and the
 * listeners that absorb what the user changes.
 */
@Composable
private fun TreeNode(
    treeSelectionListener: TreeSelectionListener,
    modifier: SwingModifier,
    declaredPaths: List<List<Int>>?,
    expandedPaths: List<List<Int>>,
    onExpansionChange: ((List<List<Int>>) -> Unit)?,
    selectionMode: Int,
    rootVisible: Boolean,
    installContent: (SwingNodeUpdater<JTree>, AppliedValue<List<List<Int>>>, AppliedValue<List<List<Int>>>) -> Unit,
) {
    // Seeded with the first declared selection, or empty when the caller leaves the selection to
    // the user.
    val appliedSelection = rememberAppliedValue(declaredPaths.orEmpty())
    // As in ListBox, null leaves the selection to the user: the paths applied last are declared again.
    val selectedPaths = declaredPaths ?: appliedSelection.current
    // The expansion counterpart of appliedSelection; the result of its observed call decides below
    // whether an expansion is reported.
    val appliedExpansion = rememberAppliedValue(expandedPaths)
    // Read through State, so the remembered listeners below always call the newest callback
    // without being rebuilt.
    val latestOnExpansionChange = rememberUpdatedState(onExpansionChange)

    // Absorb every selection into the applied value; forward it unless it comes from our own write.
    val userSelectionListener = remember(appliedSelection, treeSelectionListener) {
        // Rebuilt only when the applied value or the caller's listener instance changes.
        TreeSelectionListener { event ->
            appliedSelection.observed((event.source as JTree).selectedIndexPaths())
            if (!appliedSelection.isWriting) treeSelectionListener.valueChanged(event)
        }
    }
    // Only an expansion the user made is reported, as the whole set of expanded paths.
    val userExpansionListener = remember(appliedExpansion) {
        object : TreeExpansionListener {
            /**
             * Expanding and collapsing both go through observe, which reads the whole expanded set
             * again instead of using the event's single path.
             */
            override fun treeExpanded(event: TreeExpansionEvent) = observe(event)
            override fun treeCollapsed(event: TreeExpansionEvent) = observe(event)

            private fun observe(event: TreeExpansionEvent) {
                val paths = (event.source as JTree).expandedIndexPaths()
                if (appliedExpansion.observed(paths)) {
                    // The callback is handed to dispatchToCaller rather than invoked inside the
                    // Swing listener; a null onExpansionChange means nothing is reported.
                    latestOnExpansionChange.value?.let { callback -> dispatchToCaller { callback(paths) } }
                }
            }
        }
    }
    // Nodes the model inserts or removes leave the selected and expanded nodes at other index paths
    // without a tree event; the new paths are reported, as ListBox and Table report a shifted
    // selection.
    val latestTreeSelectionListener = rememberUpdatedState(treeSelectionListener)
    // Keyed on both applied values, so the follower and its model registration stay the same
    // across recompositions while those values do.
    val modelFollower = remember(appliedSelection, appliedExpansion) {
        TreeModelFollower { tree ->
            if (appliedSelection.observed(tree.selectedIndexPaths())) {
                // The synthetic event has the tree as source and carries no paths, so listeners
                // read the selection from the tree, as rememberSettledPathListener does.
                dispatchToCaller { latestTreeSelectionListener.value.valueChanged(TreeSelectionEvent(tree, null, false, null, null)) }
            }
            // Expansion is checked separately from selection, so one model change can report both.
            val paths = tree.expandedIndexPaths()
            if (appliedExpansion.observed(paths)) {
                latestOnExpansionChange.value?.let { callback -> dispatchToCaller { callback(paths) } }
            }
        }
    }

    // Mode and root visibility narrow the selection first and installContent sets the model. The
    // follower is reconciled after that, so follow sees the model just installed. Then the
    // declared paths are reconciled, and the modifier carrying the user listeners is applied last.
    SwingNode(
        // A JTree built without a model would show Swing's sample tree.
        factory = { JTree(null as TreeModel?) },
        update = {
            set(selectionMode, TreeModeNarrower(appliedSelection, selectedPaths, treeSelectionListener))
            set(rootVisible, TreeRootVisibleNarrower(appliedSelection, selectedPaths, treeSelectionListener))
            installContent(this, appliedSelection, appliedExpansion)
            reconcile { modelFollower.follow(component) }
            // The declared paths are applied on every update, inside both writes.
            reconcile(TreeReconcileWriter(appliedSelection, appliedExpansion, selectedPaths, expandedPaths))
            applyModifier(modifier.treeSelectionListener(userSelectionListener).treeExpansionListener(userExpansionListener))
        },
    )
}

/** A stable [TreeSelectionListener] reading the selected index paths of the event's tree. */
@Composable
private fun rememberSettledPathListener(
    onSelectionChange: (List<List<Int>>) -> Unit,
): TreeSelectionListener {
    // The listener is remembered once with no keys and reads the newest onSelectionChange through
    // this State. Its instance therefore stays stable, and TreeNode's remember keyed on it is not
    // invalidated.
    val latest = rememberUpdatedState(onSelectionChange)
    return remember {
        // Reports the tree's whole selection in index order rather than the event's added or
        // removed paths, so the synthetic events that carry no paths still give the current
        // selection.
        TreeSelectionListener { event -> latest.value.invoke((event.source as JTree).selectedIndexPaths()) }
    }
}
