/*
 * Builds the JSlider node for both Slider overloads, and the change listener that reports the
 * slider's value. The listener reads the value from the event source and passes it to
 * applied.observed, and it calls onValueChange only when that returns true. SliderNode applies the
 * bounds, the value, orientation, ticks and labels in a fixed order, with the modifier last.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.util.Hashtable
import javax.swing.JLabel
import javax.swing.JSlider
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.declare
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

/**
 * One listener for a [Slider]: it records each value in [applied] and reports to [onValueChange]
 * only the slider's own changes, not the echo of Compose's writes.
 */
@Composable
internal fun rememberSliderListener(applied: AppliedValue<Int>, onValueChange: ((Int) -> Unit)?): ChangeListener {
    // The latest onValueChange is read through updated state, so the listener instance changes
    // only when applied does.
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    return remember(applied) {
        ChangeListener { event ->
            val value = (event.source as JSlider).value
            // observed is called for every event, even when there is no callback, so applied sees
            // every value the slider takes.
            if (applied.observed(value)) currentOnValueChange?.invoke(value)
        }
    }
}

/**
 * The [JSlider] node of both [Slider] overloads; value goes through declare with [applied].
 */
@Composable
internal fun SliderNode(
    value: Int,
    applied: AppliedValue<Int>,
    modifier: SwingModifier,
    min: Int,
    max: Int,
    orientation: Int,
    inverted: Boolean,
    majorTickSpacing: Int,
    minorTickSpacing: Int,
    paintTicks: Boolean,
    paintLabels: Boolean,
    labels: Map<Int, String>?,
    snapToTicks: Boolean,
) {
    // JSlider clamps the value into its range. For example, min 0, max 50 and value 80 leave the
    // slider at 50.
    SwingNode(
        factory = { JSlider() },
        update = {
            // Bounds are set before value so the value is clamped to the new range.
            set(min) { component.minimum = it }
            set(max) { component.maximum = it }
            declare(value, applied, JSlider::getValue, JSlider::setValue)
            set(orientation) { component.orientation = it }
            set(inverted) { component.inverted = it }
            set(majorTickSpacing) { component.majorTickSpacing = it }
            set(minorTickSpacing) { component.minorTickSpacing = it }
            set(paintTicks) { component.paintTicks = it }
            set(snapToTicks) { component.snapToTicks = it }
            // Given labels win; otherwise standard labels every majorTickSpacing, or none.
            set(LabelDeclaration(labels, majorTickSpacing, min, max)) { declaration ->
                component.labelTable = when {
                    // Each given text becomes a JLabel in a Hashtable keyed by slider value. For
                    // example, mapOf(0 to "Low", 100 to "High") gives two labels, one at each end.
                    declaration.labels != null -> Hashtable(declaration.labels.mapValues { JLabel(it.value) })
                    // createStandardLabels starts at min and steps by majorTickSpacing up to max.
                    // For example, min 0, max 100 and spacing 25 give labels at 0, 25, 50, 75 and
                    // 100.
                    declaration.majorTickSpacing > 0 ->
                        component.createStandardLabels(declaration.majorTickSpacing, declaration.min)
                    else -> null
                }
            }
            set(paintLabels) { component.paintLabels = it }
            applyModifier(modifier)
        },
    )
}
