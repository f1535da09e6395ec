/*
 * Reconciles a JTable's columns: writes the requested layout into its column model inside the
 * column write, then gives the channel the layout read back from that model.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import org.jetbrains.compose.swing.AppliedWrite
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal class TableColumnsReconciler(
    private val columnWrite: AppliedWrite,
    private val columnChannel: ColumnLayoutChannel,
    private val columnLayout: TableColumnLayout?,
) : (SwingNodeHolder<*>) -> Unit {
    override operator fun invoke(holder: SwingNodeHolder<*>) {
        val table = holder.component as JTable
        columnWrite.write {
            table.columnModel.applyColumnLayout(columnLayout)
        }
        // Runs after the write block, so the read sees the layout that block applied.
        columnChannel.adopt(table.columnModel.readColumnLayout())
    }
}
