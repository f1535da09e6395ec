/*
 * Attaches the captured model to the table and then has it refresh with the captured rows, which
 * may be null, and columns.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable

internal class TableModelRefresh(
    private val table: JTable, private val model: ColumnsTableModel, private val rows: List<*>?,
    private val columns: List<JTableColumn>,
) : Function0<Unit> {
    override fun invoke() {
        table.model = model
        model.refresh(rows, columns)
    }
}
