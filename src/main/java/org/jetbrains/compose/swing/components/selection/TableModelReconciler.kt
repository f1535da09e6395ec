/*
 * Reconciles a JTable's content by building a TableInstallAction from the table, selection state,
 * listener, model, rows and columns. It runs that action through the column channel's
 * preserveAcross, together with the table's column model, the requested layout and the column
 * write.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import javax.swing.event.ListSelectionListener
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.AppliedWrite
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal class TableModelReconciler(
    private val columnChannel: ColumnLayoutChannel,
    private val columnLayout: TableColumnLayout?,
    private val columnWrite: AppliedWrite,
    private val appliedSelection: AppliedValue<List<Int>>,
    private val selectedRowIndices: List<Int>,
    private val listSelectionListener: ListSelectionListener,
    private val model: ColumnsTableModel,
    private val rows: List<*>?,
    private val columns: List<TypedTableColumn<*, *>>,
) : (SwingNodeHolder<*>) -> Unit {
    override operator fun invoke(holder: SwingNodeHolder<*>) {
        // Throws ClassCastException if the holder's component is not a JTable.
        val table = holder.component as JTable
        // The same table is passed to TableInstallAction in two of its parameter positions.
        columnChannel.preserveAcross(
            table.columnModel,
            columnLayout,
            columnWrite,
            TableInstallAction(
                table,
                appliedSelection,
                selectedRowIndices,
                listSelectionListener,
                table,
                model,
                rows,
                columns,
            ),
        )
    }
}
