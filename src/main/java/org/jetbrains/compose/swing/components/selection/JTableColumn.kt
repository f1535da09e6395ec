package org.jetbrains.compose.swing.components.selection

/**
 * A column of a [Table] over rows of values: it shows entry i of each row, i being its position in
 * the column list, under [header].
 */
open class JTableColumn(val header: String)

/**
 * A column of a [Table] over typed rows: it shows [value] of each row under [header].
 */
class TypedTableColumn<R, V>(header: String, val value: (R) -> V) : JTableColumn(header)
