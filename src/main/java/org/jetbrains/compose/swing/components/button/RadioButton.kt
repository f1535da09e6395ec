/*
 * Composable radio buttons backed by a Swing JRadioButton. Both public overloads remember an
 * AppliedValue for the requested selection, attach a listener through the modifier chain that
 * reports the component's actual selection to that value, and delegate to RadioButtonNode.
 * RadioButtonNode creates the component, sets its text, declares the selection against the shared
 * AppliedValue and applies the modifiers. The first overload turns action events into an onSelect
 * call, while the second passes the caller's ActionListener through unchanged.
 */
package org.jetbrains.compose.swing.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.event.ActionListener
import java.awt.event.ItemListener
import javax.swing.JRadioButton
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.declare
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.InstanceListenerElement
import org.jetbrains.compose.swing.modifier.listener.actionListener
import org.jetbrains.compose.swing.rememberAppliedValue

@Composable
fun RadioButton(
    text: String,
    modifier: SwingModifier = SwingModifier,
    selected: Boolean = false,
    onSelect: () -> Unit = {},
) {
    // rememberUpdatedState lets the remembered listener always call the latest onSelect without
    // being rebuilt on each recomposition.
    val currentOnSelect by rememberUpdatedState(onSelect)
    val appliedSelected = rememberAppliedValue(selected)
    // Keyed on appliedSelected, so the listener instance stays stable and is recreated only if
    // that holder changes.
    val listener = remember(appliedSelected) {
        ActionListener { actionEvent ->
            val isSelected = (actionEvent.source as JRadioButton).isSelected
            // Only report user-driven changes that end in the selected state
            if(appliedSelected.observed(isSelected) && isSelected) {
                currentOnSelect()
            }
        }
    }

    RadioButtonNode(
        text = text,
        modifier = modifier.actionListener(listener),
        selected = selected,
        appliedSelected = appliedSelected
    )
}

@Composable
fun RadioButton(
    text: String,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    selected: Boolean = false,
) {
    val appliedSelected = rememberAppliedValue(selected)
    // Keeps the applied value in sync with selection changes made by the component
    val listener = remember(appliedSelected) {
        // An ItemListener is used here because the caller's ActionListener owns action events in
        // this overload.
        ItemListener { itemEvent ->
            appliedSelected.observed((itemEvent.source as JRadioButton).isSelected)
        }
    }

    // The item listener is attached via InstanceListenerElement, which is given the add and remove
    // calls for JRadioButton.
    RadioButtonNode(
        text = text,
        modifier = modifier.actionListener(actionListener)
            .then(InstanceListenerElement(
                JRadioButton::class.java,
                listener,
                { c: JRadioButton, l: ItemListener -> c.addItemListener(l) },
                { c: JRadioButton, l: ItemListener -> c.removeItemListener(l) },
            )),
        selected = selected,
        appliedSelected = appliedSelected
    )
}

@Composable
private fun RadioButtonNode(
    text: String,
    modifier: SwingModifier,
    selected: Boolean,
    appliedSelected: AppliedValue<Boolean>
) {
    // declare receives the requested value, the shared AppliedValue and the component's getter and
    // setter for selection.
    SwingNode(
        factory = { JRadioButton() },
        update = {
            set(text) { component.text = it }
            declare(
                value = selected,
                applied = appliedSelected,
                read = JRadioButton::isSelected,
                write = JRadioButton::setSelected
            )
            applyModifier(modifier)
        }
    )
}
