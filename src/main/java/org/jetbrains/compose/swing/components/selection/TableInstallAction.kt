/*
 * Packs everything installContent needs into a no-argument callable, so the table install can be
 * run later by whoever holds it.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import javax.swing.event.ListSelectionListener
import org.jetbrains.compose.swing.AppliedValue

internal class TableInstallAction(
    private val target: JTable,
    private val appliedSelection: AppliedValue<List<Int>>,
    private val selectedRowIndices: List<Int>,
    private val listSelectionListener: ListSelectionListener,
    private val table: JTable,
    private val model: ColumnsTableModel,
    private val rows: List<*>?,
    private val columns: List<JTableColumn>,
) : Function0<Unit> {
    override fun invoke() {
        // The model refresh is built here from the captured table, model, rows and columns, and is
        // passed to installContent as a separate callable rather than run at this point.
        installContent(
            target = target,
            appliedSelection = appliedSelection,
            selectedRowIndices = selectedRowIndices,
            listSelectionListener = listSelectionListener,
            modelRefresh = TableModelRefresh(table, model, rows, columns),
        )
    }
}
