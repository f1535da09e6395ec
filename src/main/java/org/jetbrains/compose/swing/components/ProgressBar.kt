/*
 * Shows a Swing JProgressBar inside Compose. A factory remembered per min/max pair builds the bar,
 * and the update block copies each parameter onto the component, then applies the modifier.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JProgressBar
import javax.swing.SwingConstants
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.constants.Orientation
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

@Composable
public fun ProgressBar(
    value: Int,
    modifier: SwingModifier = SwingModifier,
    min: Int = 0,
    max: Int = 100,
    indeterminate: Boolean = false,
    @Orientation orientation: Int = SwingConstants.HORIZONTAL,
    stringPainted: Boolean = false,
    string: String? = null,
) {
    // The lambda is rebuilt only when min or max changes. Otherwise every recomposition passes the
    // same factory instance.
    val factory = remember(min, max) { { JProgressBar(min, max) } }
    // Bounds are assigned before value, so the bar's model checks value against the new range.
    // Going from max 100 to 200 with value 150 keeps 150; setting value first would clamp it to
    // the old max of 100.
    SwingNode(
        factory = factory,
        update = {
            set(min) { component.minimum = it }
            set(max) { component.maximum = it }
            set(value) { component.value = it }
            set(indeterminate) { component.isIndeterminate = it }
            set(orientation) { component.orientation = it }
            set(string) { component.string = it }
            set(stringPainted) { component.isStringPainted = it }
            applyModifier(modifier)
        },
    )
}
