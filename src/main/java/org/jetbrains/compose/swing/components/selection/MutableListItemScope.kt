/*
 * Keeps each row detail in snapshot state, so cell content that reads it recomposes when the
 * renderer sets it.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class MutableListItemScope : ListItemScope {
    /**
     * Stays -1 until a row is first rendered.
     */
    override var index: Int by mutableStateOf(-1)
    override var isSelected: Boolean by mutableStateOf(false)
    override var cellHasFocus: Boolean by mutableStateOf(false)
}
