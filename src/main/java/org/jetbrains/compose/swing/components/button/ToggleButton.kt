/*
 * Declares toggle button composables that keep a JToggleButton's selection in step with a declared
 * pressed value. Both overloads make an AppliedValue from pressed and pass it, with the text, to
 * ToggleButtonNode. That node sets the text and declares pressed through the button's isSelected
 * accessors. The callback overload reports clicks through an ActionListener guarded by observed.
 * The raw overload leaves clicks to the caller's listener and adds an ItemListener that only feeds
 * observed. The file-level annotations place these functions in the multifile ButtonComponentsKt
 * class for Java callers.
 */
@file:JvmName("ButtonComponentsKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.event.ActionListener
import java.awt.event.ItemListener
import javax.swing.JToggleButton
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.declare
import org.jetbrains.compose.swing.rememberAppliedValue
import org.jetbrains.compose.swing.annotations.SwingComposable
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.InstanceListenerElement
import org.jetbrains.compose.swing.modifier.listener.actionListener

@SwingComposable
@Composable
fun ToggleButton(
    text: String,
    modifier: SwingModifier = SwingModifier,
    pressed: Boolean = false,
    onPressedChange: (Boolean) -> Unit = {},
) {
    // rememberUpdatedState lets the remembered listener call the latest onPressedChange without
    // being rebuilt when the lambda changes.
    val onPressedChangeValue by rememberUpdatedState(onPressedChange)
    val appliedPressed = rememberAppliedValue(pressed)

    // Keyed on appliedPressed, so the same listener instance is reused across recompositions while
    // appliedPressed stays the same.
    val actionListener = remember(appliedPressed) {
        ActionListener { event ->
            val isPressed = (event.source as JToggleButton).isSelected
            // onPressedChange runs only when appliedPressed.observed accepts the selection state
            // read from the button.
            if (appliedPressed.observed(isPressed)) {
                // isPressed is the state after the click; clicking an unpressed button, for
                // example, passes true.
                onPressedChangeValue(isPressed)
            }
        }
    }
    // pressed and the same appliedPressed go to the node, so the declare call there and the
    // listener here share one record.
    ToggleButtonNode(
        text,
        modifier.actionListener(actionListener),
        pressed,
        appliedPressed
    )
}

@SwingComposable
@Composable
fun ToggleButton(
    text: String,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    pressed: Boolean = false,
) {
    // This overload gets its own AppliedValue, fed by the item listener rather than by an action
    // listener.
    val appliedPressed = rememberAppliedValue(pressed)
    // Swing fires ItemListener on every selection change, setSelected calls included. Here it only
    // reports the state to appliedPressed, and the result of observed is ignored, since the
    // caller's ActionListener handles clicks.
    val itemListener = remember(appliedPressed) {
        ItemListener { event ->
            appliedPressed.observed((event.source as JToggleButton).isSelected)
        }
    }

    // InstanceListenerElement receives this exact ItemListener together with the add and remove
    // calls for JToggleButton, next to the caller's action listener.
    ToggleButtonNode(
        text,
        modifier.actionListener(actionListener)
            .then(
                InstanceListenerElement(
                    JToggleButton::class.java,
                    itemListener,
                    { c: JToggleButton, l: ItemListener -> c.addItemListener(l) },
                    { c: JToggleButton, l: ItemListener -> c.removeItemListener(l) }
                )
            ),
        pressed,
        appliedPressed
    )
}

/**
 * The node shared by both overloads: one JToggleButton per node, with the text set again only when
 * it changes.
 */
@SwingComposable
@Composable
private fun ToggleButtonNode(
    text: String,
    modifier: SwingModifier,
    pressed: Boolean,
    appliedPressed: AppliedValue<Boolean>
) {
    // pressed goes through declare with appliedPressed and the isSelected accessors instead of
    // being set directly like text.
    SwingNode(
        factory = { JToggleButton() },
        update = {
            set(text) {
                // The same string passed twice leaves the label untouched, because set runs only
                // on a changed value.
                component.text = it
            }
            declare(
                pressed,
                appliedPressed,
                read = JToggleButton::isSelected,
                write = JToggleButton::setSelected
            )
            applyModifier(modifier)
        }
    )
}
