/*
 * Keeps a JTable's row selection across content and selection-mode changes. installContent and
 * narrowSelection give installNarrowing the table's read, write and report steps; it runs the
 * change and reapplies the declared rows. applySelection is the write step: it drops rows outside
 * the model and writes the rest as one adjusting change.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import javax.swing.event.ListSelectionListener
import org.jetbrains.compose.swing.AppliedValue

/**
 * Runs [modelRefresh], which replaces or refreshes the table's data and so empties its selection,
 * then re-applies [selectedRowIndices] and reports the rows lost to [listSelectionListener].
 */
internal fun installContent(
    target: JTable,
    appliedSelection: AppliedValue<List<Int>>,
    selectedRowIndices: List<Int>,
    listSelectionListener: ListSelectionListener,
    modelRefresh: () -> Unit,
) = installNarrowing(
    appliedSelection,
    selectedRowIndices,
    readSelection = { target.selectedRows.toList() },
    narrowSelection = { rows -> target.applySelection(rows) },
    // The table's selection model is the source of the table's own selection events.
    flush = { lost -> target.selectionModel.reportLostRows(listSelectionListener, lost) },
    install = modelRefresh,
)

/** Runs [change], a selection mode change, narrowing the selection as [installContent] does. */
internal fun narrowSelection(
    table: JTable,
    appliedSelection: AppliedValue<List<Int>>,
    selectedRowIndices: List<Int>,
    listSelectionListener: ListSelectionListener,
    change: () -> Unit,
) = installContent(table, appliedSelection, selectedRowIndices, listSelectionListener, change)

/** Sets the row selection mode only; `JTable.setSelectionMode` would change the column one too. */
internal fun JTable.applySelectionMode(mode: Int) {
    selectionModel.selectionMode = mode
}

/** Apply the requested rows, keeping only those valid for the current model. */
internal fun JTable.applySelection(rows: List<Int>) {
    // Rows outside 0 until rowCount are dropped; e.g. [1, 5, 2] on a 4-row table gives [1, 2], and
    // on an empty table nothing is selected.
    val valid = rows.filter { it in 0 until rowCount }
    // Skipping a matching selection avoids firing selection events for a write that changes
    // nothing.
    if (selectedRows.toList() == valid) return
    // Bracket the write as one adjusting change, settled when adjusting ends.
    selectionModel.valueIsAdjusting = true
    clearSelection()
    // Each row is added as a single-row interval, so nonadjacent rows are selected without the
    // rows between them.
    valid.forEach { addRowSelectionInterval(it, it) }
    selectionModel.valueIsAdjusting = false
}
