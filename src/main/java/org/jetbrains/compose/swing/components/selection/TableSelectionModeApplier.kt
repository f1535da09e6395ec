/*
 * Deferred call that applies the stored selection mode to the stored table when invoked.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable

internal class TableSelectionModeApplier(
    private val table: JTable,
    private val mode: Int,
) : () -> Unit {
    override operator fun invoke() {
        table.applySelectionMode(mode)
    }
}
