/*
 * Builds checkbox menu items as composables backed by Swing's JCheckBoxMenuItem. The callback
 * overload wraps its lambda in one remembered ActionListener that reports the item's selection
 * after each click. It then hands that listener to the listener overload, which creates the item
 * through MenuNode, sets its text, checked state and accelerator, and attaches the listener
 * through a modifier element.
 */
@file:JvmName("MenuComponentsKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.event.ActionListener
import javax.swing.JCheckBoxMenuItem
import javax.swing.KeyStroke
import org.jetbrains.compose.swing.MenuNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.InstanceListenerElement

@Composable
fun CheckBoxMenuItem(
    text: String,
    modifier: SwingModifier = SwingModifier,
    checked: Boolean = false,
    accelerator: KeyStroke? = null,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // The listener is built once, so it reads the newest lambda through this state instead of
    // capturing a stale one.
    val currentOnCheckedChange = rememberUpdatedState(onCheckedChange)
    val menuItemListener = remember {
        ActionListener {
            // The cast assumes the event comes from the checkbox item itself; isSelected already
            // holds the toggled value, so clicking an unchecked item passes true.
            currentOnCheckedChange.value(((it.source as JCheckBoxMenuItem).isSelected))
        }
    }

    CheckBoxMenuItem(text, menuItemListener, modifier, checked, accelerator)
}

@Composable
fun CheckBoxMenuItem(
    text: String,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    checked: Boolean = false,
    accelerator: KeyStroke? = null,
) {
    // The add and remove lambdas let the element attach the listener to the item and detach it
    // again.
    MenuNode(factory = { JCheckBoxMenuItem() },
        update = {
            set(text) { component.text = it }
            set(checked) { component.isSelected = it }
            set(accelerator) { component.accelerator = it }

            applyModifier(
                modifier.then(
                    InstanceListenerElement(
                        JCheckBoxMenuItem::class.java,
                        actionListener,
                        { item: JCheckBoxMenuItem, listener: ActionListener -> item.addActionListener(listener) },
                        { item: JCheckBoxMenuItem, listener: ActionListener -> item.removeActionListener(listener) }
                    )
                )
            )
        }
    )
}
