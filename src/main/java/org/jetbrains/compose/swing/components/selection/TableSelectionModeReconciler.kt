/*
 * Reacts to a new selection-mode value by converting it to an Int. It then passes the table,
 * selection state, listener and a deferred TableSelectionModeApplier to narrowSelection.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import javax.swing.event.ListSelectionListener
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.core.SwingNodeHolder

private class TableSelectionModeReconciler(
    private val appliedSelection: AppliedValue<List<Int>>,
    private val selectedRowIndices: List<Int>,
    private val listSelectionListener: ListSelectionListener,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    override operator fun invoke(holder: SwingNodeHolder<*>, modeValue: Any?) {
        // Any Number is accepted, and toInt truncates a fractional value, so 2.7 becomes 2.
        val mode = (modeValue as Number).toInt()
        val table = holder.component as JTable
        narrowSelection(
            table,
            appliedSelection,
            selectedRowIndices,
            listSelectionListener,
            TableSelectionModeApplier(table, mode),
        )
    }
}
