/*
 * Wraps a Swing JSpinner as a composable node in two forms, one driven by a SpinnerState and one
 * taking a SpinnerModel with a ChangeListener. Each form builds the spinner from a remembered
 * factory, and its update block sets the model on the component and applies the modifier.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JSpinner
import javax.swing.SpinnerModel
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.annotations.SwingComposable
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.changeListener

@Composable
@SwingComposable
fun Spinner(
    state: SpinnerState,
    modifier: SwingModifier = SwingModifier,
) {
    // Remembering the factory per state gives SwingNode the same lambda until a different state
    // object is passed.
    val factory = remember(state) { { JSpinner(state.model) } }
    SwingNode(
        factory = factory,
        update = {
            set(state.model) { component.model = it }
            applyModifier(modifier)
        },
    )
}

@Composable
@SwingComposable
fun Spinner(
    model: SpinnerModel,
    changeListener: ChangeListener,
    modifier: SwingModifier = SwingModifier,
) {
    // Keyed on model, so passing another model instance yields a new factory lambda.
    val factory = remember(model) { { JSpinner(model) } }
    // The caller's listener is chained after the supplied modifier, so both are applied together
    // in the update block.
    SwingNode(
        factory = factory,
        update = {
            set(model) { component.model = it }
            applyModifier(
                modifier
                    .changeListener(changeListener)
            )
        },
    )
}
