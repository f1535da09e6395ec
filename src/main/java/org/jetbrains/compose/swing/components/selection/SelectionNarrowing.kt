/*
 * Helps selection components keep their selection across changes that can drop selected items.
 * installNarrowing reads the selection before and after an install wrapped in an AppliedValue
 * write, re-applies the declared selection inside that write, and passes whatever was lost to
 * flush. reportLostRows turns lost row indices into one selection event delivered through
 * dispatchToCaller.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.event.ListSelectionEvent
import javax.swing.event.ListSelectionListener
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.core.dispatchToCaller

/**
 * Runs [install], a change that can drop selected entries (a new model, a narrower mode), as a
 * write of [applied], re-applies the [declared] selection (null = unmanaged) through
 * [narrowSelection], and hands what the change lost to [flush].
 *
 * The component's own selection listener records what the component reports during the write,
 * so [applied] is not set here.
 */
internal fun <E> installNarrowing(
    applied: AppliedValue<*>,
    declared: List<E>?,
    readSelection: () -> List<E>,
    narrowSelection: (List<E>) -> Unit,
    flush: (lost: List<E>) -> Unit,
    install: () -> Unit,
) {
    // The loss is measured against what was selected before the change, so a first install on an
    // empty component loses nothing.
    val base = readSelection()
    applied.write {
        install()
        // Narrowing happens inside the write, so the selection events it fires count as the
        // program's own.
        declared?.let(narrowSelection)
    }
    val after = readSelection().toSet()
    // A change that leaves just the declared selection loses nothing the program did not choose.
    val lost = if (declared?.toSet() == after) emptyList() else base - after
    if (lost.isNotEmpty()) flush(lost)
}

/**
 * Tells [target] that the rows [lost] are no longer selected, by one event whose source is this
 * (the list, or a table's selection model), as the component's own events have.
 */
internal fun Any.reportLostRows(target: ListSelectionListener, lost: List<Int>) {
    // The event spans the smallest to the largest lost index, so the rows between them are
    // reported too: lost [2,7] covers rows 2 to 7. lost must not be empty, because min throws on
    // an empty list.
    val event = ListSelectionEvent(this, lost.min(), lost.max(), false)
    dispatchToCaller { target.valueChanged(event) }
}
