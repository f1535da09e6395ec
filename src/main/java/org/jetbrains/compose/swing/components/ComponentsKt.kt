package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import java.awt.Graphics2D
import java.awt.Image
import java.awt.event.ActionListener
import javax.swing.ComboBoxModel
import javax.swing.SpinnerModel
import javax.swing.SwingConstants
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.annotations.SwingComposable
import org.jetbrains.compose.swing.components.selection.ListItemScope
import org.jetbrains.compose.swing.constants.Orientation
import org.jetbrains.compose.swing.modifier.SwingModifier

@SwingComposable
@Composable
public fun Canvas(
    modifier: SwingModifier? = null,
    onDraw: (Graphics2D, Int, Int) -> Unit,
) {
    // Each public function here only forwards its arguments, in the same order, to the matching
    // implementation. Keep both signatures aligned when adding a parameter.
    ComponentsKt__CanvasKt.Canvas(modifier, onDraw)
}

/**
 * selectedIndex defaults to -1, which Swing combo boxes use for no selection.
 */
@Composable
public fun <T> ComboBox(
    items: List<T>,
    selectedIndex: Int = -1,
    modifier: SwingModifier? = null,
    onSelectionChange: ((Int) -> Unit)? = null,
    editable: Boolean = false,
    onValueCommit: ((String) -> Unit)? = null,
    maximumRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) {
    ComponentsKt__ComboBoxKt.ComboBox(
        items,
        selectedIndex,
        modifier,
        onSelectionChange,
        editable,
        onValueCommit,
        maximumRowCount,
        itemContent
    )
}

/**
 * This overload takes a raw actionListener in place of onSelectionChange and onValueCommit. It has
 * no default, so it sits right after items and is passed by position.
 */
@Composable
public fun <T> ComboBox(
    items: List<T>,
    actionListener: ActionListener,
    selectedIndex: Int = -1,
    modifier: SwingModifier? = null,
    editable: Boolean = false,
    maximumRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) {
    ComponentsKt__ComboBoxKt.ComboBox(
        items,
        actionListener,
        selectedIndex,
        modifier,
        editable,
        maximumRowCount,
        itemContent
    )
}

/**
 * Model-backed overload: the model holds the items and the current selection, so there is no items
 * or selectedIndex parameter.
 */
@Composable
public fun <T> ComboBox(
    model: ComboBoxModel<T>,
    modifier: SwingModifier? = null,
    onSelectionChange: ((Int) -> Unit)? = null,
    editable: Boolean = false,
    onValueCommit: ((String) -> Unit)? = null,
    maximumRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) {
    ComponentsKt__ComboBoxKt.ComboBox(
        model,
        modifier,
        onSelectionChange,
        editable,
        onValueCommit,
        maximumRowCount,
        itemContent
    )
}

/**
 * Variant of the model-backed [ComboBox] that takes a raw [actionListener] instead of selection
 * and commit callbacks.
 */
@Composable
public fun <T> ComboBox(
    model: ComboBoxModel<T>,
    actionListener: ActionListener,
    modifier: SwingModifier? = null,
    editable: Boolean = false,
    maximumRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) {
    ComponentsKt__ComboBoxKt.ComboBox(
        model,
        actionListener,
        modifier,
        editable,
        maximumRowCount,
        itemContent
    )
}

@SwingComposable
@Composable
public fun Label(
    text: String,
    modifier: SwingModifier? = null,
) {
    ComponentsKt__LabelKt.Label(text, modifier)
}

@SwingComposable
@Composable
public fun ProgressBar(
    value: Int,
    modifier: SwingModifier? = null,
    min: Int = 0,
    max: Int = 100,
    indeterminate: Boolean = false,
    @Orientation orientation: Int = SwingConstants.HORIZONTAL,
    stringPainted: Boolean = false,
    string: String? = null,
) {
    ComponentsKt__ProgressBarKt.ProgressBar(value, modifier, min, max, indeterminate, orientation, stringPainted, string)
}

@SwingComposable
@Composable
public fun Separator(
    modifier: SwingModifier? = null,
    @Orientation orientation: Int = SwingConstants.HORIZONTAL,
) {
    ComponentsKt__SeparatorKt.Separator(modifier, orientation)
}

/**
 * majorTickSpacing and minorTickSpacing default to 0, and labels maps slider values to their text.
 */
@SwingComposable
@Composable
public fun Slider(
    value: Int,
    modifier: SwingModifier? = null,
    onValueChange: ((Int) -> Unit)? = null,
    min: Int = 0,
    max: Int = 100,
    @Orientation orientation: Int = SwingConstants.HORIZONTAL,
    inverted: Boolean = false,
    majorTickSpacing: Int = 0,
    minorTickSpacing: Int = 0,
    paintTicks: Boolean = false,
    paintLabels: Boolean = false,
    labels: Map<Int, String>? = null,
    snapToTicks: Boolean = false,
) {
    ComponentsKt__SliderKt.Slider(
        value,
        modifier,
        onValueChange,
        min,
        max,
        orientation,
        inverted,
        majorTickSpacing,
        minorTickSpacing,
        paintTicks,
        paintLabels,
        labels,
        snapToTicks
    )
}

/**
 * This overload takes a raw changeListener instead of onValueChange. Value and the remaining
 * settings match the callback form.
 */
@SwingComposable
@Composable
public fun Slider(
    value: Int,
    changeListener: ChangeListener,
    modifier: SwingModifier? = null,
    min: Int = 0,
    max: Int = 100,
    @Orientation orientation: Int = SwingConstants.HORIZONTAL,
    inverted: Boolean = false,
    majorTickSpacing: Int = 0,
    minorTickSpacing: Int = 0,
    paintTicks: Boolean = false,
    paintLabels: Boolean = false,
    labels: Map<Int, String>? = null,
    snapToTicks: Boolean = false,
) {
    ComponentsKt__SliderKt.Slider(
        value,
        changeListener,
        modifier,
        min,
        max,
        orientation,
        inverted,
        majorTickSpacing,
        minorTickSpacing,
        paintTicks,
        paintLabels,
        labels,
        snapToTicks
    )
}

/**
 * This Spinner is driven by a SpinnerState from rememberSpinnerState. The next overload takes a
 * raw model and changeListener instead.
 */
@SwingComposable
@Composable
public fun Spinner(
    state: SpinnerState,
    modifier: SwingModifier? = null,
) {
    ComponentsKt__SpinnerKt.Spinner(state, modifier)
}

@SwingComposable
@Composable
public fun Spinner(
    model: SpinnerModel,
    changeListener: ChangeListener,
    modifier: SwingModifier? = null,
) {
    ComponentsKt__SpinnerKt.Spinner(model, changeListener, modifier)
}

/**
 * Numeric spinner state: min and max default to null and step to 1, and all are passed through as
 * given.
 */
@Composable
public fun rememberSpinnerState(
    initialValue: Number,
    min: Number? = null,
    max: Number? = null,
    step: Number? = 1,
): SpinnerState {
    return ComponentsKt__SpinnerStateKt.rememberSpinnerState(initialValue, min, max, step)
}

/**
 * List-backed spinner state: initialSelectedIndex 0 starts on the first item.
 */
@Composable
public fun <T> rememberSpinnerState(
    items: List<T>,
    initialSelectedIndex: Int = 0,
): SpinnerState {
    return ComponentsKt__SpinnerStateKt.rememberSpinnerState(items, initialSelectedIndex)
}

@Composable
public fun Tray(
    image: Image,
    onAction: (() -> Unit)? = null,
    tooltip: String? = null,
    imageAutoSize: Boolean = true,
    menu: (@Composable () -> Unit)? = null,
) {
    ComponentsKt__TrayKt.Tray(image, onAction, tooltip, imageAutoSize, menu)
}
