/*
 * Public composables for combo boxes, sliders and a system tray icon. Each combo box and slider
 * overload wraps its callbacks into one remembered Swing listener, adds that listener to the
 * caller's modifier, and hands everything to a shared node: ItemsComboBoxNode, ComboBoxNode or
 * SliderNode. An AppliedValue made from the declared value travels with it. Overloads that take a
 * raw listener keep it as is and add a second listener with no callback, so the AppliedValue still
 * sees every change. Tray emits no node: it manages an AWT TrayIcon and a JPopupMenu through
 * effects, and composes its menu into the popup as a nested composition.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import java.awt.Image
import java.awt.SystemTray
import java.awt.TrayIcon
import java.awt.event.ActionListener
import javax.swing.ComboBoxModel
import javax.swing.JPopupMenu
import javax.swing.SwingConstants
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.annotations.SwingComposable
import org.jetbrains.compose.swing.annotations.SwingMenuComposable
import org.jetbrains.compose.swing.rememberAppliedValue
import org.jetbrains.compose.swing.setContentAsMenuInteropHost
import org.jetbrains.compose.swing.components.selection.ListItemScope
import org.jetbrains.compose.swing.constants.Orientation
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.listener.actionListener
import org.jetbrains.compose.swing.modifier.listener.changeListener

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
    // The same applied instance goes to the listener and to the node's declare call. Whether a
    // selection is reported rests on applied.observed.
    val applied = rememberAppliedValue(selectedIndex)
    // A null modifier falls back to the base SwingModifier. The combo listener is added to
    // whatever the caller passed, so the caller's own modifier elements still apply.
    ItemsComboBoxNode(
        items,
        selectedIndex,
        applied,
        (modifier ?: SwingModifier).actionListener(rememberComboBoxListener(applied, onSelectionChange, onValueCommit)),
        editable,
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
    // The caller's actionListener also receives the events caused by the node writing
    // selectedIndex or replacing the model, because only the second listener consults applied.
    val applied = rememberAppliedValue(selectedIndex)
    // The caller's actionListener gets every event; the second listener only records selections.
    ItemsComboBoxNode(
        items,
        selectedIndex,
        applied,
        (modifier ?: SwingModifier).actionListener(actionListener).actionListener(rememberComboBoxListener(applied, null, null)),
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
    // Delegates to the raw-listener model overload with a listener that has no AppliedValue. Every
    // selection event is reported as it comes, because the model, not Compose, holds the
    // selection.
    ComboBox(
        model,
        rememberComboBoxListener(null, onSelectionChange, onValueCommit),
        modifier,
        editable,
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
    // There is no declare call here. The model is set again only when a different model (by
    // equals) is passed, and the selection stays whatever that model holds.
    ComboBoxNode(
        (modifier ?: SwingModifier).actionListener(actionListener),
        editable,
        maximumRowCount,
        itemContent
    ) {
        set(model) { component.model = it }
    }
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
    // The same applied instance feeds the listener and SliderNode's declare call, so reporting
    // rests on applied.observed for each value.
    val applied = rememberAppliedValue(value)
    // min and max are handed to SliderNode, which sets them before the value. The change listener
    // is added on top of the caller's modifier.
    SliderNode(
        value,
        applied,
        (modifier ?: SwingModifier).changeListener(rememberSliderListener(applied, onValueChange)),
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
    // No AppliedValue check stands in front of the caller's changeListener. It therefore also sees
    // the change events that JSlider fires when the node writes value.
    val applied = rememberAppliedValue(value)
    // The caller's changeListener gets every event; the second listener only records the value.
    SliderNode(
        value,
        applied,
        (modifier ?: SwingModifier).changeListener(changeListener).changeListener(rememberSliderListener(applied, null)),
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
 * Puts an icon in the system tray while the Tray is in the composition. onAction is called on the
 * icon's action event, and menu, if given, is composed into a popup that opens on the platform's
 * popup trigger. image, tooltip and imageAutoSize are applied again after every recomposition.
 */
@Composable
@SwingComposable
public fun Tray(
    image: Image,
    onAction: (() -> Unit)? = null,
    tooltip: String? = null,
    imageAutoSize: Boolean = true,
    menu: (@Composable @SwingMenuComposable () -> Unit)? = null,
) {
    // Read through updated state because the action listener and the menu content are created
    // once, inside remember and the effect, yet must call the latest lambdas.
    val currentOnAction by rememberUpdatedState(onAction)
    val currentMenu by rememberUpdatedState(menu)
    // One popup and one icon for as long as the Tray stays in the composition. Where the platform
    // has no tray, there is no icon and the Tray does nothing.
    val popup = remember { JPopupMenu() }
    // This remember has no keys, so a later image does not build a new icon; the SideEffect below
    // updates the existing one.
    val icon = remember {
        if (!SystemTray.isSupported()) return@remember null
        // The icon is built with the first image. The popup is handed to TrayMenuTrigger, which
        // shows it when the icon reports a popup trigger.
        TrayIcon(image).apply {
            addActionListener { currentOnAction?.invoke() }
            addMouseListener(TrayMenuTrigger(popup))
        }
    }
    // Runs after every successful recomposition, so the icon carries the latest image, tooltip and
    // autosize. When icon is null, each assignment is skipped.
    SideEffect {
        icon?.image = image
        icon?.toolTip = tooltip
        icon?.isImageAutoSize = imageAutoSize
    }
    // Captured here so the menu composition nests in this one and sees its composition locals.
    val parent = rememberCompositionContext()
    // Keyed on icon, which never changes after the first composition. The menu is therefore
    // mounted and the icon added once, and both are undone when Tray leaves the composition.
    DisposableEffect(icon) {
        // Without a tray there is nothing to mount or remove, so the dispose action is empty.
        if (icon == null) return@DisposableEffect onDispose {}
        // The menu is mounted before the icon is added. On dispose the icon is removed first, and
        // then the menu composition is disposed. A null menu composes nothing, which leaves the
        // popup empty, and TrayMenuTrigger does not show an empty popup.
        val menuMount = setContentAsMenuInteropHost(popup, parent) { currentMenu?.invoke() }
        SystemTray.getSystemTray().add(icon)
        onDispose {
            SystemTray.getSystemTray().remove(icon)
            menuMount.dispose()
        }
    }
}
