/*
 * Provides two Swing button composables: the lambda form wraps onClick in one remembered
 * ActionListener and delegates to the listener form, which creates a JButton node, sets its text
 * and attaches the listener through the modifier chain.
 */
package org.jetbrains.compose.swing.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.event.ActionListener
import javax.swing.JButton
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.annotations.SwingComposable
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.actionListener

@Composable
@SwingComposable
fun Button(
    text: String,
    modifier: SwingModifier = SwingModifier,
    onClick: () -> Unit = {},
) {
    // One listener instance is kept; it always calls the latest onClick.
    val callback = rememberUpdatedState(onClick)
    val listener = remember {
        ActionListener {
            callback.value()
        }
    }
    // Because the listener is remembered, the modifier chain receives the same listener object on
    // every recomposition, even when onClick changes.
    Button(text, listener, modifier)
}

@Composable
@SwingComposable
fun Button(text: String, actionListener: ActionListener, modifier: SwingModifier = SwingModifier) {
    SwingNode(
        factory = { JButton() },
        update = {
            set(text) { component.text = it }
            applyModifier(modifier.actionListener(actionListener))
        },
    )
}
