/*
 * Swaps a JTable's TableModel when a new model value arrives. The assignment runs inside
 * installContent, which is given the selection state and listener. That call in turn runs inside
 * the column channel's preserveAcross for the table's column model, requested layout and column
 * write.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import javax.swing.event.ListSelectionListener
import javax.swing.table.TableModel
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.AppliedWrite
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal class TableModelSwapper(
    private val columnChannel: ColumnLayoutChannel,
    private val columnLayout: TableColumnLayout?,
    private val columnWrite: AppliedWrite,
    private val appliedSelection: AppliedValue<List<Int>>,
    private val selectedRowIndices: List<Int>,
    private val listSelectionListener: ListSelectionListener,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    override operator fun invoke(holder: SwingNodeHolder<*>, newModelValue: Any?) {
        // Both casts throw ClassCastException on a mismatched type, and a null newModelValue fails
        // the non-null TableModel cast.
        val newModel = newModelValue as TableModel
        val table = holder.component as JTable
        columnChannel.preserveAcross(table.columnModel, columnLayout, columnWrite) {
            installContent(
                target = table,
                appliedSelection = appliedSelection,
                selectedRowIndices = selectedRowIndices,
                listSelectionListener = listSelectionListener,
            ) {
                table.model = newModel
            }
        }
    }
}
