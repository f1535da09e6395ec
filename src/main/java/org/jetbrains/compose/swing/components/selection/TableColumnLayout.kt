/*
 * Snapshots a table's column order and preferred widths into a detached TableColumnLayout and
 * replays such a snapshot onto a column model. readColumnLayout walks the view columns and fills
 * two parallel lists. applyColumnLayout walks the layout's entries, moves each matched column into
 * the next free view slot and sets its width. holds restricts a settled layout to the model
 * indices of a retained one and compares order and widths, so a caller can check whether the
 * retained columns came through unchanged.
 */
@file:JvmName("SelectionComponentsKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.components.selection

import javax.swing.table.TableColumnModel

/**
 * The columns of a table in view order: the model index of each column and its preferred width,
 * entry i of both lists describing the same column.
 */
public data class TableColumnLayout(val modelIndices: List<Int>, val preferredWidths: List<Int>)

/**
 * Captures the current column order and preferred widths of this column model as a detached
 * [TableColumnLayout] - a snapshot that survives removing the columns.
 */
public fun TableColumnModel.readColumnLayout(): TableColumnLayout {
    /**
     * Sized to columnCount up front, since exactly one entry per view column is added.
     */
    val modelIndices = ArrayList<Int>(columnCount)
    val preferredWidths = ArrayList<Int>(columnCount)
    // Both lists are filled in view order, so entry i of each describes the same column.
    for (i in 0 until columnCount) {
        val column = getColumn(i)
        modelIndices.add(column.modelIndex)
        preferredWidths.add(column.preferredWidth)
    }
    return TableColumnLayout(modelIndices, preferredWidths)
}

/**
 * Applies [layout] onto this column model, reordering columns into the layout's order and restoring
 * their preferred widths.
 *
 * Columns are matched by model index and moved one at a time into their target position; a null
 * [layout] or a layout no longer matching any model index simply leaves the corresponding columns
 * untouched, so an apply that targets columns no longer present is a harmless no-op.
 */
public fun TableColumnModel.applyColumnLayout(layout: TableColumnLayout?) {
    if (layout == null) return
    // position is the next view slot to fill; every slot before it already holds a column placed
    // from the layout.
    var position = 0
    for (index in layout.modelIndices.indices) {
        val modelIndex = layout.modelIndices[index]
        // Searching only from position onward keeps columns already placed fixed. For example,
        // model order [2,0,1] with layout [1,2] gives [1,2,0].
        val from = (position until columnCount)
            .firstOrNull { getColumn(it).modelIndex == modelIndex }
            ?: continue // column no longer present, skip it
        // moveColumn is called only when the matched column is out of place, so a column already
        // in its slot is not moved.
        if (from != position) {
            moveColumn(from, position)
        }
        // The layout's preferredWidths must be at least as long as its modelIndices, since both
        // are read at the same index.
        getColumn(position).preferredWidth = layout.preferredWidths[index]
        // Position advances only on a match, so skipped entries leave no gap, and unmatched
        // columns end up after the placed ones in their earlier order.
        position++
    }
}

/**
 * Reports whether the columns of [retained] keep their relative order and preferred
 * widths in [this], the settled layout.
 *
 * [this] is restricted to the set of model indices in [retained], so any columns added to
 * [this] are disregarded. The check asserts that this restricted, order and width preserving
 * view of [this] matches [retained] exactly.
 */
internal fun TableColumnLayout.holds(retained: TableColumnLayout): Boolean {
    // Restrict the settled layout to only the columns retained, preserving its order and widths.
    val wanted = retained.modelIndices.toSet()
    val keptIndices = ArrayList<Int>(wanted.size)
    val keptWidths = ArrayList<Int>(wanted.size)
    // Walks this layout in its own order, so the kept lists follow the settled order, not the
    // retained one; e.g. settled [3,1,0] restricted to retained [0,1] keeps [1,0], which fails
    // against [0,1].
    for (index in modelIndices.indices) {
        // A model index repeated in this layout is kept twice and then fails the exact comparison.
        if (wanted.contains(modelIndices[index])) {
            keptIndices += modelIndices[index]
            keptWidths += preferredWidths[index]
        }
    }
    // After restriction, this layout must match the retained one exactly in order and widths.
    return keptIndices == retained.modelIndices && keptWidths == retained.preferredWidths
}
