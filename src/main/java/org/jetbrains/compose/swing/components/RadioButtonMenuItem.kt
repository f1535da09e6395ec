/*
 * Two composables emit a Swing radio menu item into the menu tree. The first turns an onSelect
 * callback into a remembered ActionListener and passes it to the second. The second creates a
 * JRadioButtonMenuItem through MenuNode. On each update it pushes text, selection and accelerator
 * onto the component. It also attaches the listener by appending an InstanceListenerElement to the
 * modifier chain, along with matching add and remove functions.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

import java.awt.event.ActionListener

import javax.swing.JRadioButtonMenuItem
import javax.swing.KeyStroke

import org.jetbrains.compose.swing.MenuNode
import org.jetbrains.compose.swing.annotations.SwingMenuComposable
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.InstanceListenerElement

@Composable
@SwingMenuComposable
fun RadioButtonMenuItem(
    text: String,
    modifier: SwingModifier = SwingModifier,
    selected: Boolean = false,
    accelerator: KeyStroke? = null,
    onSelect: () -> Unit = {}
) {
    // The listener is created once, so it reads the callback through this state to call the newest
    // onSelect.
    val currentOnSelect by rememberUpdatedState(onSelect)
    // With no keys, the same listener object is handed to the second overload on every
    // recomposition.
    val listener = remember {
        ActionListener { e ->
            val item = e.source as JRadioButtonMenuItem
            // onSelect runs only when the item is selected after the action, not when the action
            // leaves it unselected.
            if (item.isSelected) {
                currentOnSelect()
            }
        }
    }
    RadioButtonMenuItem(
        text = text,
        modifier = modifier,
        selected = selected,
        accelerator = accelerator,
        actionListener = listener
    )
}

@Composable
@SwingMenuComposable
fun RadioButtonMenuItem(
    text: String,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    selected: Boolean = false,
    accelerator: KeyStroke? = null
) {
    MenuNode(
        factory = { JRadioButtonMenuItem() },
        update = {
            set(text, { component.text = it })
            set(selected, { component.isSelected = it })
            set(accelerator, { component.accelerator = it })
            applyModifier(
                modifier.then(
                    InstanceListenerElement(
                        JRadioButtonMenuItem::class.java,
                        actionListener,
                        { c: JRadioButtonMenuItem, l: ActionListener -> c.addActionListener(l) },
                        { c: JRadioButtonMenuItem, l: ActionListener -> c.removeActionListener(l) }
                    )
                )
            )
        })
}
