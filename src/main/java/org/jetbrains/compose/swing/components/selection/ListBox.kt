package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.util.Vector
import javax.swing.JList
import javax.swing.ListModel
import javax.swing.ListSelectionModel
import javax.swing.event.ListSelectionListener
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.SwingNodeUpdater
import org.jetbrains.compose.swing.constants.SelectionMode
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.declare
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.listSelectionListener
import org.jetbrains.compose.swing.rememberAppliedValue

/**
 * A [JList] whose model is the collection [items]; the selection is read
 * through [onSelectionChange], gated on the selection settling.
 *
 * @param itemContent An optional **custom Compose row**, composed inside the
 *   list cell renderer from the item. Absent, the list renders the items'
 *   `toString`.
 */
@Composable
fun <T> ListBox(
    items: List<T>,
    modifier: SwingModifier = SwingModifier,
    selectedIndices: List<Int>? = null,
    onSelectionChange: (List<Int>) -> Unit = {},
    @SelectionMode selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    visibleRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) = ListBox(
    items,
    // The lambda is re-captured every recomposition, so read through an
    // `rememberUpdatedState` ref (stable identity): the listener added once on
    // the peer never goes stale, yet always reaches the latest callback.
    rememberSettledSelectionListener(onSelectionChange),
    modifier,
    selectedIndices,
    selectionMode,
    visibleRowCount,
    itemContent,
)

/**
 * A [JList] reporting selection through a **pre-built [listSelectionListener]**.
 * Every `SwingModifier` selection listener is wired off the one shared
 * instance, so every callback fires from a single subscription.
 */
@Composable
fun <T> ListBox(
    items: List<T>,
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier = SwingModifier,
    selectedIndices: List<Int>? = null,
    @SelectionMode selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    visibleRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) {
    // Replacing the whole item set is a rare replace of the model, not a
    // per-change set.
    val installContent: (SwingNodeUpdater<JList<T>>, AppliedValue<List<Int>?>) -> Unit =
        remember(items, selectedIndices, listSelectionListener) {
            { updater: SwingNodeUpdater<JList<T>>, applied: AppliedValue<List<Int>?> ->
                updater.set(items) { fresh ->
                    val list = component
                    // Replacing the model empties the selection; narrow the loss
                    // (see installNarrowing), then commit the new model.
                    list.installContent(applied, selectedIndices, listSelectionListener) {
                        // Vector copies the items, so later mutation of the caller's list does not
                        // reach the JList's data.
                        list.setListData(Vector(fresh))
                    }
                }
            }
        }
    // The source-specific install is passed in as a lambda, so the shared node does not depend on
    // whether items or a model feed it.
    ListBoxNode(
        listSelectionListener, modifier, selectedIndices, selectionMode, visibleRowCount, itemContent,
        installContent,
    )
}

/**
 * A [JList] bound to a live [model] — edit it and the list follows the
 * model's events. A custom [itemContent] composes from the model's items too.
 *
 * The selection is reported through [onSelectionChange] (see the items
 * overload); to use a **pre-built** listener instead, pass it with the model:
 * `ListBox(model, listSelectionListener = selection, itemContent = ...)`.
 */
@Composable
fun <T> ListBox(
    model: ListModel<T>,
    modifier: SwingModifier = SwingModifier,
    selectedIndices: List<Int>? = null,
    onSelectionChange: (List<Int>) -> Unit = {},
    @SelectionMode selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    visibleRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) = ListBox(
    model,
    rememberSettledSelectionListener(onSelectionChange),
    modifier,
    selectedIndices,
    selectionMode,
    visibleRowCount,
    itemContent,
)

/** [ListBox] reporting through a single shared, pre-built [listSelectionListener]. */
@Composable
fun <T> ListBox(
    model: ListModel<T>,
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier = SwingModifier,
    selectedIndices: List<Int>? = null,
    @SelectionMode selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    visibleRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) {
    // Swapping the bound model is a rare replace (a set), not a per-change set.
    val installContent: (SwingNodeUpdater<JList<T>>, AppliedValue<List<Int>?>) -> Unit =
        remember(model, selectedIndices, listSelectionListener) {
            { updater: SwingNodeUpdater<JList<T>>, applied: AppliedValue<List<Int>?> ->
                updater.set(model) { fresh ->
                    val list = component
                    // Swapping the model empties the selection; narrow the loss
                    // (see installNarrowing), then commit the new model.
                    list.installContent(applied, selectedIndices, listSelectionListener) {
                        // The live model is installed as-is, so edits to it reach the list through
                        // the model's own events.
                        list.model = fresh
                    }
                }
            }
        }
    // Same shared node as the items overload; only the install step differs.
    ListBoxNode(
        listSelectionListener, modifier, selectedIndices, selectionMode, visibleRowCount, itemContent,
        installContent,
    )
}

/**
 * Shared tail of the [items] and [model] overloads: renderer, the managed
 * [selectedIndices], the absorbing selection listener, and the shared,
 * caller-subscribed [listSelectionListener].
 */
@Composable
private fun <T> ListBoxNode(
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier,
    selectedIndices: List<Int>?,
    @SelectionMode selectionMode: Int,
    visibleRowCount: Int,
    itemContent: (@Composable ListItemScope.(T) -> Unit)?,
    installContent: (SwingNodeUpdater<JList<T>>, AppliedValue<List<Int>?>) -> Unit,
) {
    // A null itemContent yields a null renderer, which leaves the list on its default toString
    // rendering.
    val itemRenderer = itemContent?.let { rememberComposingListCellRenderer(it) }
    // Seeded from the declared selection; it then holds whatever was last written or observed.
    val applied = rememberAppliedValue(selectedIndices)

    // The one user-selection listener all modifier listeners ride: absorb
    // every settled selection into the applied value, then forward to the
    // caller's shared listener unless the change comes from our own write.
    val userSelectionListener = remember(applied, listSelectionListener) {
        // Keyed on applied and the caller's listener, so recomposition keeps the same instance and
        // the modifier's single subscription stays put.
        ListSelectionListener { event ->
            if (!event.valueIsAdjusting) {
                // Only settled selections are absorbed into the applied value. Events sent while
                // the value is still adjusting skip this step but still reach the forwarding line
                // below.
                applied.observed((event.source as JList<*>).selectedIndices.toList())
            }
            // Our own writes through applySelection are not forwarded, so the caller only hears of
            // selection changes it did not declare.
            if (!applied.isWriting) listSelectionListener.valueChanged(event)
        }
    }

    // Inside update, the mode and content are set before the declared selection is written, so
    // applySelection clamps against the final model.
    SwingNode(
        factory = { JList<T>() },
        update = {
            // A mode change can drop selected rows; narrow the loss against
            // the managed selection.
            set(selectionMode) { mode ->
                val list = component
                list.installContent(applied, selectedIndices, listSelectionListener) {
                    list.selectionMode = mode
                }
            }

            set(visibleRowCount) { component.visibleRowCount = it }

            // The custom row renderer, or none.
            set(itemRenderer) { renderer ->
                component.applyItemRenderer(renderer)
            }

            // Item set / model: source-specific narrower + rare model replace.
            installContent(this, applied)

            // The selection: managed, narrowed against the absorbing base.
            declare(
                selectedIndices,
                applied,
                read = { this.selectedIndices.toList() },
                write = { applied.write { applySelection(it) } },
            )

            // One subscription serves every selection listener the caller chained.
            applyModifier(modifier.listSelectionListener(userSelectionListener))
        },
    )
}

/**
 * A stable [ListSelectionListener] that settles the selection callback behind
 * the [JList.getValueIsAdjusting] gate, reading [onSelectionChange] through a
 * `rememberUpdatedState` ref: the node's listener is added once yet always
 * reaches the latest callback.
 */
@Composable
private fun rememberSettledSelectionListener(
    onSelectionChange: (List<Int>) -> Unit,
): ListSelectionListener {
    // Refreshed on every recomposition, so the listener below always calls the newest callback.
    val latest = rememberUpdatedState(onSelectionChange)
    // Unkeyed, so one listener instance lives as long as this composable.
    return remember {
        ListSelectionListener { event ->
            if (!event.valueIsAdjusting) {
                // The selection is read from the event's source list rather than a captured one,
                // so an empty selection reports an empty list.
                latest.value.invoke((event.source as JList<*>).selectedIndices.toList())
            }
        }
    }
}

/**
 * Narrows a content swap: replacing the model empties the `JList` selection.
 * [installNarrowing] re-applies the declared selection through
 * [applySelection] and reports rows lost by the swap to [target].
 */
private fun JList<*>.installContent(
    applied: AppliedValue<List<Int>?>,
    declared: List<Int>?,
    target: ListSelectionListener,
    install: () -> Unit,
) = installNarrowing(
    applied,
    declared,
    readSelection = { selectedIndices.toList() },
    narrowSelection = { rows -> applySelection(rows) },
    flush = { lost -> reportLostRows(target, lost) },
    install = install,
)

/** Apply the requested selection, keeping only indices valid for the current model. */
private fun JList<*>.applySelection(indices: List<Int>?) {
    // A null request means the selection is unmanaged, so whatever the user selected is left
    // alone.
    indices ?: return
    // The requested indices may predate a model change: clamp to the current
    // bounds.
    val size = model.size
    // Indices outside the current model are dropped. For a model of size 3, [0, 2, 5, -1] becomes
    // [0, 2]. On an empty model everything is dropped and the selection is cleared.
    val valid = indices.filter { it in 0 until size }
    // Skipping a matching selection avoids firing selection events for a write that changes
    // nothing.
    if (selectedIndices.toList() == valid) return
    // Bracket the write as one adjusting change, settled when adjusting ends.
    val model = selectionModel
    // Intermediate events from the write arrive with valueIsAdjusting set, so the absorbing
    // listener ignores them.
    model.valueIsAdjusting = true
    setSelectedIndices(valid.toIntArray())
    // The write settles only here, once adjusting is cleared.
    model.valueIsAdjusting = false
}
