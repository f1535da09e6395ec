/*
 * Read-only view of the row index, selection and focus that a cell is composed with.
 */
package org.jetbrains.compose.swing.components.selection

interface ListItemScope {
    val index: Int
    val isSelected: Boolean
    val cellHasFocus: Boolean
}
