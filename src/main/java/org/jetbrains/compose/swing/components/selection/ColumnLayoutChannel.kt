/*
 * Tracks a table's column layout so that only real changes reach the caller. adopt compares each
 * layout read from the column model with the one before it, and it dispatches a changed layout
 * through dispatchToCaller. preserveAcross runs a column rebuild inside a write, so the column
 * listener ignores it, restores the layout afterwards, and then adopts the result.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.State
import javax.swing.table.TableColumnModel
import org.jetbrains.compose.swing.AppliedWrite
import org.jetbrains.compose.swing.core.dispatchToCaller

/**
 * Carries a table's column layout between the column model and the caller: it keeps the layout
 * last read back and reports a changed one to [onColumnLayoutChange].
 */
internal class ColumnLayoutChannel(private val onColumnLayoutChange: State<((TableColumnLayout) -> Unit)?>) {
    /** Null until the first layout is adopted; that one is not reported. */
    private var adopted: TableColumnLayout? = null

    /** Records [layout], read back from the column model, and reports it if it changed. */
    fun adopt(layout: TableColumnLayout) {
        val previous = adopted
        adopted = layout
        // For example, adopting layout A, then A again, then B reports only B.
        if (previous == null || previous == layout) return
        // The callback is read from the State at this point, so the latest lambda is used. When it
        // is null, the layout is still recorded but nothing is reported.
        onColumnLayoutChange.value?.let { callback -> dispatchToCaller { callback(layout) } }
    }

    /**
     * Runs [body], which may rebuild the columns of [columnModel], as a column write, then restores
     * [layout] (or, when null, the layout held before) if the body did not keep it.
     */
    fun preserveAcross(columnModel: TableColumnModel, layout: TableColumnLayout?, write: AppliedWrite, body: () -> Unit) {
        // Read before the body: rebuilding the columns refills this same column model.
        val retained = layout ?: columnModel.readColumnLayout()
        write.write {
            body()
            // Restoring inside the same write keeps the listener from adopting the intermediate
            // layout the rebuild produced.
            if (!columnModel.readColumnLayout().holds(retained)) columnModel.applyColumnLayout(retained)
        }
        // Adopting after the write records the restored layout. It is reported only if it differs
        // from the last adopted one, for example when a declared layout replaced one the user had
        // set.
        adopt(columnModel.readColumnLayout())
    }
}
