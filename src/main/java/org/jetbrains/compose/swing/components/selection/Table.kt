/*
 * Provides Table composables for JTable over a live TableModel, over rows of lists with positional
 * columns, or over typed rows with value columns. Each form can also take a pre-built selection
 * listener. All forms go through TableNode, which keeps the selection in an AppliedValue and
 * reports the user's column moves and resizes through a ColumnLayoutChannel. In each update it
 * sets the selection mode, installs the content, applies the column layout, declares the
 * selection, and then attaches the listeners. The content is installed before the layout and
 * selection, so both act on the current columns and rows.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import javax.swing.JTable
import javax.swing.ListSelectionModel
import javax.swing.event.ChangeEvent
import javax.swing.event.ListSelectionEvent
import javax.swing.event.ListSelectionListener
import javax.swing.event.TableColumnModelEvent
import javax.swing.event.TableColumnModelListener
import javax.swing.table.TableColumnModel
import javax.swing.table.TableModel
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.AppliedWrite
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.SwingNodeUpdater
import org.jetbrains.compose.swing.constants.SelectionMode
import org.jetbrains.compose.swing.declare
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.rememberAppliedValue

/**
 * A [JTable] bound to a live [model]; the selected rows are read through [onSelectionChange],
 * gated on the selection settling.
 *
 * @param columnLayout The column order and widths to keep; null keeps the table's own.
 * @param onColumnLayoutChange Receives the layout after the user moves or resizes a column.
 */
@Composable
fun Table(
    model: TableModel,
    modifier: SwingModifier = SwingModifier,
    selectedRowIndices: List<Int>? = null,
    onSelectionChange: (List<Int>) -> Unit = {},
    @SelectionMode selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    columnLayout: TableColumnLayout? = null,
    onColumnLayoutChange: ((TableColumnLayout) -> Unit)? = null,
) = Table(
    model,
    rememberSettledRowListener(onSelectionChange),
    modifier,
    selectedRowIndices,
    selectionMode,
    columnLayout,
    onColumnLayoutChange,
)

/** [Table] over a live [model], reporting through a pre-built [listSelectionListener]. */
@Composable
fun Table(
    model: TableModel,
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier = SwingModifier,
    selectedRowIndices: List<Int>? = null,
    @SelectionMode selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    columnLayout: TableColumnLayout? = null,
    onColumnLayoutChange: ((TableColumnLayout) -> Unit)? = null,
) = TableNode(
    listSelectionListener, modifier, selectedRowIndices, selectionMode, columnLayout, onColumnLayoutChange,
) { updater, applied, columnChannel, columnWrite ->
    // Swapping the bound model is a rare replace, carried across with the column layout.
    updater.set(
        model,
        TableModelSwapper(columnChannel, columnLayout, columnWrite, applied, selectedRowIndices ?: applied.current, listSelectionListener),
    )
}

/**
 * A [JTable] showing [rows], entry i of each row in column i of [columns]; the selected rows are
 * read through [onSelectionChange].
 */
@Composable
fun Table(
    rows: List<List<Any?>>,
    columns: List<JTableColumn>,
    modifier: SwingModifier = SwingModifier,
    selectedRowIndices: List<Int>? = null,
    onSelectionChange: (List<Int>) -> Unit = {},
    @SelectionMode selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    columnLayout: TableColumnLayout? = null,
    onColumnLayoutChange: ((TableColumnLayout) -> Unit)? = null,
) = Table(
    rows,
    columns,
    rememberSettledRowListener(onSelectionChange),
    modifier,
    selectedRowIndices,
    selectionMode,
    columnLayout,
    onColumnLayoutChange,
)

/** [Table] over [rows] and [columns], reporting through a pre-built [listSelectionListener]. */
@Composable
fun Table(
    rows: List<List<Any?>>,
    columns: List<JTableColumn>,
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier = SwingModifier,
    selectedRowIndices: List<Int>? = null,
    @SelectionMode selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    columnLayout: TableColumnLayout? = null,
    onColumnLayoutChange: ((TableColumnLayout) -> Unit)? = null,
) {
    // Remembered, so every update passes the same ColumnsTableModel instance to the install action
    // rather than a new model.
    val tableModel = remember { ColumnsTableModel() }
    // The lambda runs inside the SwingNode update after the selection mode is set, and before the
    // column layout and the selection are applied.
    TableNode(
        listSelectionListener, modifier, selectedRowIndices, selectionMode, columnLayout, onColumnLayoutChange,
    ) { updater, applied, columnChannel, columnWrite ->
        // The rows are compared on every update; an unchanged set refreshes nothing.
        updater.reconcile {
            // The install runs inside preserveAcross, so a header change that rebuilds the columns
            // keeps the declared layout, or the one held before when none is declared, and a
            // restored layout that differs is reported.
            columnChannel.preserveAcross(
                component.columnModel,
                columnLayout,
                columnWrite,
                TableInstallAction(
                    component, applied, selectedRowIndices ?: applied.current, listSelectionListener, component, tableModel, rows, columns,
                ),
            )
        }
    }
}

/**
 * A [JTable] showing typed [rows], each of [columns] showing its value of a row; the selected rows
 * are read through [onSelectionChange].
 */
@Composable
@JvmName("TypedTable")
fun <R> Table(
    rows: List<R>,
    columns: List<TypedTableColumn<R, *>>,
    modifier: SwingModifier = SwingModifier,
    selectedRowIndices: List<Int>? = null,
    onSelectionChange: (List<Int>) -> Unit = {},
    @SelectionMode selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    columnLayout: TableColumnLayout? = null,
    onColumnLayoutChange: ((TableColumnLayout) -> Unit)? = null,
) = Table(
    rows,
    columns,
    rememberSettledRowListener(onSelectionChange),
    modifier,
    selectedRowIndices,
    selectionMode,
    columnLayout,
    onColumnLayoutChange,
)

/** [Table] over typed [rows], reporting through a pre-built [listSelectionListener]. */
@Composable
@JvmName("TypedTableWithListener")
fun <R> Table(
    rows: List<R>,
    columns: List<TypedTableColumn<R, *>>,
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier = SwingModifier,
    selectedRowIndices: List<Int>? = null,
    @SelectionMode selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    columnLayout: TableColumnLayout? = null,
    onColumnLayoutChange: ((TableColumnLayout) -> Unit)? = null,
) {
    // Remembered as in the untyped form. Here the typed columns compute each cell from the row
    // object instead of indexing a list.
    val tableModel = remember { ColumnsTableModel() }
    // When selectedRowIndices is null, applied.current passes on the last applied selection, so an
    // unmanaged selection is still carried across a change of rows.
    TableNode(
        listSelectionListener, modifier, selectedRowIndices, selectionMode, columnLayout, onColumnLayoutChange,
    ) { updater, applied, columnChannel, columnWrite ->
        updater.reconcile(
            TableModelReconciler(
                columnChannel, columnLayout, columnWrite, applied, selectedRowIndices ?: applied.current, listSelectionListener,
                tableModel, rows, columns,
            ),
        )
    }
}

/**
 * Shared tail of the [Table] overloads: the selection mode, the managed [selectedRowIndices], the
 * declared [columnLayout], and the listeners that absorb what the user changes.
 */
@Composable
private fun TableNode(
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier,
    declaredRowIndices: List<Int>?,
    @SelectionMode selectionMode: Int,
    columnLayout: TableColumnLayout?,
    onColumnLayoutChange: ((TableColumnLayout) -> Unit)?,
    installContent: (SwingNodeUpdater<JTable>, AppliedValue<List<Int>>, ColumnLayoutChannel, AppliedWrite) -> Unit,
) {
    // Seeded from the declared selection; it then holds whatever was last written or observed.
    val applied = rememberAppliedValue(declaredRowIndices.orEmpty())
    // As in ListBox, null leaves the selection to the user: the one applied last is declared again.
    val selectedRowIndices = declaredRowIndices ?: applied.current
    // Kept as State, so the channel, which is built only once, always reaches the latest callback.
    val latestOnColumnLayoutChange = rememberUpdatedState(onColumnLayoutChange)
    // One channel for the life of the node, so the last adopted layout persists across
    // recompositions and unchanged layouts are not reported again.
    val columnChannel = remember { ColumnLayoutChannel(latestOnColumnLayoutChange) }
    // Shared by the column listener and the channel's writes, so layout changes made by this code
    // can be told apart from the user's.
    val columnWrite = remember { AppliedWrite() }

    // As in ListBox: absorb every settled selection, and forward it to the caller's listener unless
    // it comes from our own write. A table's selection events come from its selection model.
    val userSelectionListener = remember(applied, listSelectionListener) {
        // Keyed on applied and the caller's listener, so a new caller listener yields a new
        // wrapper. Because the listeners from rememberSettledRowListener are stable, this wrapper
        // is normally built once.
        ListSelectionListener { event ->
            if (!event.valueIsAdjusting) {
                // Events fired while the user is still dragging are skipped. A settled selection
                // is recorded even when it comes from the program's own write, so applied always
                // ends at what the table holds.
                applied.observed((event.source as ListSelectionModel).selectedIndices.toList())
            }
            // Adjusting events are forwarded as well. Only events that arrive during a write by
            // this code, such as applying or narrowing the selection, are held back.
            if (!applied.isWriting) listSelectionListener.valueChanged(event)
        }
    }
    // A column the user moves or resizes is adopted by the channel, which reports it; the layout
    // writes of the channel itself are not.
    val columnListener = remember(columnChannel, columnWrite) {
        // Only moves and margin changes count as the user's layout changes. Added and removed
        // columns come from rebuilds, which preserveAcross adopts by itself.
        object : TableColumnModelListener {
            override fun columnMoved(e: TableColumnModelEvent) = adoptUserLayout(e.source)
            override fun columnMarginChanged(e: ChangeEvent) = adoptUserLayout(e.source)
            override fun columnAdded(e: TableColumnModelEvent) = Unit
            override fun columnRemoved(e: TableColumnModelEvent) = Unit
            override fun columnSelectionChanged(e: ListSelectionEvent) = Unit

            private fun adoptUserLayout(source: Any) {
                // The event's source is the column model that fired, so the layout is read after
                // the move or resize has taken effect. While columnWrite is active, the event is
                // ignored.
                if (!columnWrite.isWriting) columnChannel.adopt((source as TableColumnModel).readColumnLayout())
            }
        }
    }

    // The update steps keep a fixed order. The mode comes first, so rows a narrower mode drops are
    // narrowed before the content is installed. The content comes before the layout, which needs
    // the columns. The selection is declared against the installed model.
    SwingNode(
        factory = { JTable() },
        update = {
            // A mode change can drop selected rows; narrow the loss against the managed selection.
            set(selectionMode, TableSelectionModeWriter(applied, selectedRowIndices, listSelectionListener))

            // Model or rows: source-specific install, with the selection narrowed across it.
            installContent(this, applied, columnChannel, columnWrite)

            // The declared column layout, applied after the columns exist.
            reconcile(TableColumnsReconciler(columnWrite, columnChannel, columnLayout))

            // The selection: managed, narrowed against the absorbing base.
            declare(
                selectedRowIndices,
                applied,
                read = { selectedRows.toList() },
                write = { applied.write { applySelection(it) } },
            )

            // The table keeps its selection and column models across model changes, so the
            // listeners are added to them once.
            applyModifier(
                modifier
                    .listener<JTable, ListSelectionListener>(
                        userSelectionListener,
                        attach = { c, l -> c.selectionModel.addListSelectionListener(l) },
                        detach = { c, l -> c.selectionModel.removeListSelectionListener(l) },
                    )
                    .listener<JTable, TableColumnModelListener>(
                        columnListener,
                        attach = { c, l -> c.columnModel.addColumnModelListener(l) },
                        detach = { c, l -> c.columnModel.removeColumnModelListener(l) },
                    ),
            )
        },
    )
}

/**
 * A stable [ListSelectionListener] that settles the selection callback behind the adjusting gate,
 * reading the rows from the table's selection model, the source of its events.
 */
@Composable
private fun rememberSettledRowListener(
    onSelectionChange: (List<Int>) -> Unit,
): ListSelectionListener {
    // Held as State and read when an event arrives, so the remembered listener calls the latest
    // onSelectionChange.
    val latest = rememberUpdatedState(onSelectionChange)
    // No keys, so the listener keeps its identity across recompositions and the
    // userSelectionListener keyed on it is not rebuilt.
    return remember {
        ListSelectionListener { event ->
            if (!event.valueIsAdjusting) {
                // The indices come from the table's selection model, the source of the event, so
                // they are view rows. For example, selecting the second and fourth rows reports
                // [1, 3].
                latest.value.invoke((event.source as ListSelectionModel).selectedIndices.toList())
            }
        }
    }
}
