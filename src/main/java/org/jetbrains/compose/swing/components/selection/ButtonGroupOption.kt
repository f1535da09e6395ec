/*
 * Connects composed buttons to a shared Swing ButtonGroup. rememberButtonGroup keeps one group per
 * call site. ButtonGroupOption builds a modifier that adds the button to the group and installs an
 * action listener reporting the option's index, then hands that modifier to its content.
 * applyGroupSelection pushes a declared selected flag into a button and joins the group first if
 * needed, because it can run before the modifier attaches.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.event.ActionListener
import javax.swing.AbstractButton
import javax.swing.ButtonGroup
import javax.swing.DefaultButtonModel
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.listener.actionListener
import org.jetbrains.compose.swing.modifier.listener.listener

/**
 * Remembered so every option shares one group across recompositions.
 */
@Composable
internal fun rememberButtonGroup(): ButtonGroup = remember { ButtonGroup() }

/**
 * One option of a button group: [content] gets [modifier] plus the group membership and a listener
 * that reports [index] to [onSelectionChange] when the user selects the option.
 */
@Composable
internal fun ButtonGroupOption(
    group: ButtonGroup,
    index: Int,
    modifier: SwingModifier,
    onSelectionChange: (Int) -> Unit,
    content: @Composable (optionModifier: SwingModifier) -> Unit,
) {
    // Read through these states so the listener, built only once, always reports the latest index
    // to the latest callback.
    val currentIndex by rememberUpdatedState(index)
    val currentOnSelectionChange by rememberUpdatedState(onSelectionChange)
    // Remembered without keys, so one listener instance is kept for the life of the option, and it
    // reaches current values only through the updated states above.
    val listener = remember {
        ActionListener { e ->
            // Only user actions fire action events, so Compose's own selection writes are not
            // reported back; a click that leaves the option unselected is not reported either.
            if ((e.source as AbstractButton).isSelected) currentOnSelectionChange(currentIndex)
        }
    }
    // An option that leaves the composition also leaves the group.
    val membership = modifier.listener<AbstractButton, ButtonGroup>(
        group,
        attach = { b, g -> if ((b.model as? DefaultButtonModel)?.group !== g) g.add(b) },
        detach = { b, g -> g.remove(b) },
    )
    // The content must apply this modifier to its button. Otherwise the button gets no action
    // listener, so user selections are never reported.
    content(membership.actionListener(listener))
}

/**
 * Makes [button]'s selection follow the group's selected index: a selected button deselects the
 * others through [group]; an unselected one that is still selected clears the group's selection,
 * since `setSelected(false)` is ignored inside a group.
 */
internal fun applyGroupSelection(button: AbstractButton, group: ButtonGroup, selected: Boolean) {
    // Joins here too, as the selection is applied before the modifier adds the button.
    if ((button.model as? DefaultButtonModel)?.group !== group) group.add(button)
    // For example, when option 2 is declared selected, its button is set selected and the group
    // deselects whichever button was selected before.
    if (selected && !button.isSelected) {
        button.isSelected = true
    } else if (!selected && button.isSelected) {
        // clearSelection leaves every button in the group unselected, not just this one. It
        // applies when this option is declared unselected but its button still shows selected.
        group.clearSelection()
    }
}
