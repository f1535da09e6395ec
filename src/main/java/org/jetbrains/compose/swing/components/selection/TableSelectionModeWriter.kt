/*
 * Reacts to a changed selection mode for a table node by setting that mode inside narrowSelection,
 * which also receives the applied selection, the declared row indices and the listener.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import javax.swing.event.ListSelectionListener
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.core.SwingNodeHolder

/** Applies the newly declared selection mode to the table through [narrowSelection]. */
class TableSelectionModeWriter(
    private val appliedSelection: AppliedValue<List<Int>>,
    private val selectedRowIndices: List<Int>,
    private val listSelectionListener: ListSelectionListener,
) : Function2<SwingNodeHolder<*>, Any?, Unit> {
    override fun invoke(node: SwingNodeHolder<*>, value: Any?) {
        val table = node.component as JTable
        // The value arrives untyped; casting to Number and calling toInt accepts any numeric box,
        // while a null or non-numeric value throws before narrowSelection runs.
        val mode = (value as Number).toInt()
        narrowSelection(
            table = table,
            appliedSelection = appliedSelection,
            selectedRowIndices = selectedRowIndices,
            listSelectionListener = listSelectionListener,
        ) {
            table.selectionModel.setSelectionMode(mode)
        }
    }
}
