/*
 * Serves as a Swing table model over a list of rows and a list of columns. refresh swaps both
 * lists and fires either a structure change or a data change. getValueAt applies a typed column's
 * value function to the row, or otherwise indexes the row as a list by the column's position.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.table.AbstractTableModel

/**
 * The table model of a [Table] declared by rows and columns.
 */
internal class ColumnsTableModel : AbstractTableModel() {
    private var rows: List<Any?> = emptyList()
    private var columns: List<JTableColumn> = emptyList()

    /**
     * Takes the declared [rows] (null as none) and [columns]. Changed headers rebuild the table's
     * columns; changed rows only refresh the data. Equal rows and headers send nothing.
     */
    fun refresh(rows: List<*>?, columns: List<JTableColumn>) {
        // A copy, so later edits of the caller's list are seen as a change.
        val fresh = rows.orEmpty().toList()
        // Columns are compared by header alone. For example, headers [Name, Age] becoming [Name,
        // Age, City] fires a structure change.
        val headersChanged = columns.map { it.header } != this.columns.map { it.header }
        val rowsChanged = fresh != this.rows
        this.rows = fresh
        this.columns = columns
        // A structure change is fired in place of a data change, since the table then rebuilds its
        // columns and rereads all the data.
        if (headersChanged) fireTableStructureChanged() else if (rowsChanged) fireTableDataChanged()
    }

    override fun getRowCount(): Int = rows.size

    override fun getColumnCount(): Int = columns.size

    override fun getColumnName(column: Int): String = columns[column].header

    override fun getValueAt(rowIndex: Int, columnIndex: Int): Any? {
        val row = rows[rowIndex]
        // Unchecked cast: a typed column receives the row as Any?, and a plain column requires
        // each row to be a List with an entry at the column's position.
        @Suppress("UNCHECKED_CAST")
        return when (val column = columns[columnIndex]) {
            is TypedTableColumn<*, *> -> (column.value as (Any?) -> Any?)(row)
            else -> (row as List<*>)[columnIndex]
        }
    }
}
