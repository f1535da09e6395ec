/*
 * Builds checkbox composables on a Swing JCheckBox. Each public overload remembers an
 * applied-value tracker for `checked`, attaches a listener that passes the component's selection
 * to it, and hands off to a shared node that sets text, selection and modifier on update. One
 * overload turns action events into `onCheckedChange` calls; the other forwards them to a caller's
 * listener.
 */
package org.jetbrains.compose.swing.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.event.ActionListener
import java.awt.event.ItemListener
import javax.swing.JCheckBox
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.declare
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.InstanceListenerElement
import org.jetbrains.compose.swing.modifier.listener.actionListener
import org.jetbrains.compose.swing.rememberAppliedValue

@Composable
public fun CheckBox(
    text: String,
    checked: Boolean,
    modifier: SwingModifier = SwingModifier,
    onCheckedChange: ((Boolean) -> Unit)? = {}
) {
    // Lets the remembered listener call the latest callback without rebuilding the listener when a
    // new lambda arrives.
    val callback = rememberUpdatedState(onCheckedChange)
    val appliedValue = rememberAppliedValue(checked)
    // Keyed on the tracker, so the listener is rebuilt only when a new tracker instance is
    // returned.
    val listener = remember(appliedValue) {
        ActionListener { event ->
            val checked = (event.source as JCheckBox).isSelected
            // Only report changes that did not originate from applying `checked` to the component
            if (appliedValue.observed(checked)) {
                // With a null callback, the change still reaches the tracker but no one is
                // notified.
                callback.value?.invoke(checked)
            }
        }
    }

    CheckBoxNode(
        text,
        modifier.actionListener(listener),
        checked,
        appliedValue
    )
}

/**
 * A [CheckBox] that forwards the Swing action events of the underlying checkbox to
 * [actionListener] instead of reporting the new state through an `onCheckedChange` callback.
 */
@Composable
public fun CheckBox(
    text: String,
    actionListener: ActionListener,
    checked: Boolean,
    modifier: SwingModifier = SwingModifier
) {
    val appliedValue = rememberAppliedValue(checked)
    val listener = remember(appliedValue) {
        // The result of `observed` is discarded, because this listener only keeps the tracker in
        // step.
        ItemListener { event ->
            appliedValue.observed((event.source as JCheckBox).isSelected)
        }
    }

    CheckBoxNode(
        text,
        modifier
            .actionListener(actionListener)
            .then(
                InstanceListenerElement(
                    JCheckBox::class.java,
                    listener,
                    { c: JCheckBox, l: ItemListener -> c.addItemListener(l) },
                    { c: JCheckBox, l: ItemListener -> c.removeItemListener(l) }
                )
            ),
        checked,
        appliedValue
    )
}

@Composable
private fun CheckBoxNode(
    text: String,
    modifier: SwingModifier,
    checked: Boolean,
    appliedValue: AppliedValue<Boolean>
) {
    SwingNode(
        factory = { JCheckBox() },
        update = {
            set(text) { component.text = it }
            declare(checked, appliedValue, JCheckBox::isSelected, JCheckBox::setSelected)
            applyModifier(modifier)
        }
    )
}
