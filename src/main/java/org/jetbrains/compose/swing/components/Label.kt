/*
 * Displays a text string as a Swing JLabel node whose text and modifier are pushed in by its
 * update block.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import javax.swing.JLabel
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

@Composable
fun Label(text: String, modifier: SwingModifier = SwingModifier) {
    // The factory only creates an empty JLabel, so the text is set through the update block,
    // followed by the modifier.
    SwingNode(
        factory = { JLabel() },
        update = {
            set(text) { component.text = it }
            applyModifier(modifier)
        }
    )
}
