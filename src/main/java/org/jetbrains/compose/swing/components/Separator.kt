/*
 * Hosts a Swing JSeparator in Compose: the factory builds it with the starting orientation, and
 * the update block applies later orientation values and the modifier to it.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import javax.swing.JSeparator
import org.jetbrains.compose.swing.constants.Orientation
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

@Composable
public fun Separator(
    modifier: SwingModifier = SwingModifier,
    @Orientation orientation: Int = javax.swing.SwingConstants.HORIZONTAL,
) {
    // Orientation goes to both the constructor and the update block, so the first build and later
    // recompositions match.
    SwingNode(
        factory = {
            JSeparator(orientation)
        },
        update = {
            set(orientation) { component.orientation = it }
            applyModifier(modifier)
        }
    )
}
