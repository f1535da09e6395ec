package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JSeparator
import org.jetbrains.compose.swing.MenuNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

/**
 * A visual separator line between menu items, rendered as [JSeparator].
 *
 * @param modifier The modifier to be applied to this separator.
 */
@Composable
fun MenuSeparator(
    modifier: SwingModifier = SwingModifier,
) {
    // Remembered so that recompositions reuse the same factory lambda.
    val factory = remember {
        { JSeparator() }
    }

    // A separator has no text or children, so the update only applies the modifier.
    MenuNode(
        factory = factory,
        update = {
            applyModifier(modifier)
        }
    )
}
