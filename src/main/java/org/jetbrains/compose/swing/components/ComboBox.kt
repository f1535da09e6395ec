/*
 * Builds the JComboBox node that every ComboBox overload shares, and the listener that turns the
 * box's action events into callbacks. ItemsComboBoxNode installs a list-backed model and the
 * declared selection. ComboBoxNode then applies editability, row count, an optional composing
 * renderer and the modifier, in that order. The listener tells two kinds of action events apart:
 * an editor commit, and a selection, which is reported only when the AppliedValue, if there is
 * one, accepts the index.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.event.ActionListener
import java.util.Vector
import javax.swing.DefaultComboBoxModel
import javax.swing.JComboBox
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.SwingNodeUpdater
import org.jetbrains.compose.swing.components.selection.ListItemScope
import org.jetbrains.compose.swing.components.selection.applyItemRenderer
import org.jetbrains.compose.swing.components.selection.rememberComposingListCellRenderer
import org.jetbrains.compose.swing.declare
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

/**
 * One listener for a [ComboBox]: an edit commit goes to [onValueCommit], a selection to
 * [onSelectionChange]. With [applied], a selection is reported only when [AppliedValue.observed]
 * finds it is the box's own change, not the echo of Compose's write.
 */
@Composable
internal fun rememberComboBoxListener(
    applied: AppliedValue<Int>?,
    onSelectionChange: ((Int) -> Unit)?,
    onValueCommit: ((String) -> Unit)?,
): ActionListener {
    // Both callbacks are read through updated state, so the remembered listener always calls the
    // latest lambdas while staying the same instance. It is rebuilt only when applied changes.
    val currentOnSelectionChange by rememberUpdatedState(onSelectionChange)
    val currentOnValueCommit by rememberUpdatedState(onValueCommit)
    return remember(applied) {
        ActionListener { event ->
            val box = event.source as JComboBox<*>
            // Swing sends the "comboBoxEdited" command when the editor commits, and a null editor
            // item becomes an empty string. Every other action command is treated as a selection.
            if (event.actionCommand == "comboBoxEdited") {
                currentOnValueCommit?.invoke(box.editor.item?.toString().orEmpty())
            } else if (applied == null || applied.observed(box.selectedIndex)) {
                currentOnSelectionChange?.invoke(box.selectedIndex)
            }
        }
    }
}

/**
 * The items-backed [ComboBox]: [selectedIndex] goes through declare with [applied], which the
 * listeners in [modifier] keep in step with the box.
 */
@Composable
internal fun <T> ItemsComboBoxNode(
    items: List<T>,
    selectedIndex: Int,
    applied: AppliedValue<Int>,
    modifier: SwingModifier,
    editable: Boolean,
    maximumRowCount: Int,
    itemContent: (@Composable ListItemScope.(T) -> Unit)?,
) {
    ComboBoxNode(modifier, editable, maximumRowCount, itemContent) {
        set(items) {
            // A new model is built only when items differs by equals from the previous list. A
            // structurally equal list keeps the current model and its selection.
            component.model = DefaultComboBoxModel(Vector(it))
            // A new model selects its first item, so the declared index is written again.
            applied.write { component.selectedIndex = selectedIndex }
        }
        // declare comes after the items block, so the index it applies refers to the model that is
        // current for this pass.
        declare(selectedIndex, applied, JComboBox<T>::getSelectedIndex, JComboBox<T>::setSelectedIndex)
    }
}

/**
 * The [JComboBox] node of every [ComboBox]; [install] puts in the items or the model first, so the
 * settings after it apply to the final content.
 */
@Composable
internal fun <T> ComboBoxNode(
    modifier: SwingModifier,
    editable: Boolean,
    maximumRowCount: Int,
    itemContent: (@Composable ListItemScope.(T) -> Unit)?,
    install: SwingNodeUpdater<JComboBox<T>>.() -> Unit,
) {
    // Without itemContent, the box keeps Swing's own renderer.
    val renderer = itemContent?.let { rememberComposingListCellRenderer(it) }
    // The factory runs once per node. Every later change, including a new item list or a new
    // model, updates the same JComboBox through these set calls, and applyModifier runs last in
    // each pass.
    SwingNode(
        factory = { JComboBox<T>() },
        update = {
            install()
            set(editable) { component.isEditable = it }
            set(maximumRowCount) { component.maximumRowCount = it }
            set(renderer) { component.applyItemRenderer(it) }
            applyModifier(modifier)
        },
    )
}
