/*
 * Provides two composable menu items backed by JMenuItem. The lambda form wraps onClick in a
 * remembered ActionListener and delegates to the listener form. The listener form builds the Swing
 * component through MenuNode, then applies text, accelerator and the listener to it during
 * updates.
 */
@file:JvmName("MenuComponentsKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.event.ActionListener
import javax.swing.JMenuItem
import javax.swing.KeyStroke
import org.jetbrains.compose.swing.MenuNode
import org.jetbrains.compose.swing.annotations.SwingMenuComposable
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.InstanceListenerElement

@Composable
@SwingMenuComposable
public fun MenuItem(
    text: String,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null,
    onClick: () -> Unit = {},
) {
    // rememberUpdatedState refreshes this value on every recomposition, so the listener created
    // once below reads the newest lambda.
    val currentOnClick by rememberUpdatedState(onClick)
    // The listener instance stays stable and always calls the latest onClick
    val actionListener = remember { ActionListener { currentOnClick() } }
    MenuItem(text, actionListener, modifier, accelerator)
}

@Composable
@SwingMenuComposable
public fun MenuItem(
    text: String,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null
) {
    // The listener is attached through the modifier chain, with both the add and the remove method
    // reference passed to InstanceListenerElement.
    MenuNode(
        factory = remember { ::JMenuItem },
        update = {
            set(text) {
                component.text = it
            }
            set(accelerator) {
                // A null accelerator leaves the JMenuItem with no keyboard shortcut.
                component.accelerator = it
            }

            applyModifier(
                modifier.then(
                    InstanceListenerElement(
                        JMenuItem::class.java, actionListener, JMenuItem::addActionListener, JMenuItem::removeActionListener
                    )
                )
            )
        }
    )
}
