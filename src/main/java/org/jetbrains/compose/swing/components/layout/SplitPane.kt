@file:JvmName("LayoutComponentsKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.beans.PropertyChangeListener
import javax.swing.JSplitPane
import javax.swing.UIManager
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.constants.SplitOrientation
import org.jetbrains.compose.swing.core.SlotAttachment
import org.jetbrains.compose.swing.core.SlotNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.propertyChangeListener
import org.jetbrains.compose.swing.rememberAppliedValue

// Look-and-feel key holding the default divider size.
private const val DIVIDER_SIZE_DEFAULT = "SplitPane.dividerSize"

/**
 * A split pane. Use the [split pane DSL][SplitPaneScope] to wrap a component in each side
 * of the divider.
 *
 * ```
 * SplitPane(dividerLocation = 200) {
 *     first { Text("sidebar") }
 *     second { Text("content") }
 * }
 * ```
 *
 * @param modifier Modifier allowing to customize the split pane.
 * @param orientation Corresponds to the [JSplitPane.getOrientation] property.
 * @param dividerLocation The location of the divider, in pixels. `-1` means the position of
 * the divider will be decided by the component.
 * @param onDividerLocationChange Called when the divider location changes.
 * @param resizeWeight Corresponds to the [JSplitPane.getResizeWeight] property.
 * @param oneTouchExpandable Corresponds to the [JSplitPane.isOneTouchExpandable] property.
 * @param dividerSize Corresponds to the [JSplitPane.getDividerSize] property.
 * @param block The [SplitPaneScope], where the sides of the split pane are declared.
 */
@Composable
fun SplitPane(
    modifier: SwingModifier = SwingModifier,
    @SplitOrientation
    orientation: Int = JSplitPane.HORIZONTAL_SPLIT,
    dividerLocation: Int = -1,
    onDividerLocationChange: (Int) -> Unit = {},
    resizeWeight: Double = .0,
    oneTouchExpandable: Boolean? = null,
    dividerSize: Int? = null,
    block: SplitPaneScope.() -> Unit,
) {
    // The listener is remembered once per appliedValue, so the callback and declared location are
    // read through updated state to always see the latest composition's values.
    val callback = rememberUpdatedState(onDividerLocationChange)
    val declaredLocation = rememberUpdatedState(dividerLocation)
    val appliedValue = rememberAppliedValue(dividerLocation)
    // Keyed on appliedValue, so the listener is rebuilt only when that object changes, not on
    // every recomposition.
    val listener = remember(appliedValue) {
        PropertyChangeListener { event ->
            val location = (event.source as JSplitPane).dividerLocation
            val declared = declaredLocation.value

            // While the declared location is negative and the update step has not yet written a
            // different value, location changes come from the component's own layout, so they are
            // only recorded and the callback is not invoked.
            if (declared < 0 && appliedValue.current == declared) {
                // Means we still didn't cause `UPDATE` to run
                // so we cannot assume something changed here
                appliedValue.observed(location)
            } else if (appliedValue.observed(location)) {
                callback.value(location)
            }
        }
    }

    SplitPaneImpl(
        modifier = modifier.propertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, listener),
        orientation = orientation,
        dividerLocation = dividerLocation,
        appliedValue = appliedValue,
        resizeWeight = resizeWeight,
        oneTouchExpandable = oneTouchExpandable,
        dividerSize = dividerSize,
        block = block,
    )
}

/**
 * A split pane. Use the [split pane DSL][SplitPaneScope] to wrap a component in each side
 * of the divider.
 *
 * ```
 * SplitPane({ event ->
 *     if (!someCondition) {
 *         // Keep the state within the component so it can be restored when the condition changes.
 *         val newState = (event.source as JSplitPane).dividerLocation
 *         someState = newState
 *     }
 * }) {
 *     first { Text("sidebar") }
 *     second { Text("content") }
 * }
 * ```
 *
 * @param dividerLocationListener a [PropertyChangeListener] that is notified when the divider
 * location changes.
 * @param modifier Modifier allowing to customize the split pane.
 * @param orientation Corresponds to the [JSplitPane.getOrientation] property.
 * @param dividerLocation The location of the divider, in pixels. `-1` means the position of
 * the divider will be decided by the component.
 * @param resizeWeight Corresponds to the [JSplitPane.getResizeWeight] property.
 * @param oneTouchExpandable Corresponds to the [JSplitPane.isOneTouchExpandable] property.
 * @param dividerSize Corresponds to the [JSplitPane.getDividerSize] property.
 * @param block The [SplitPaneScope], where the sides of the split pane are declared.
 */
@Composable
fun SplitPane(
    dividerLocationListener: PropertyChangeListener,
    modifier: SwingModifier = SwingModifier,
    @SplitOrientation
    orientation: Int = JSplitPane.HORIZONTAL_SPLIT,
    dividerLocation: Int = -1,
    resizeWeight: Double = .0,
    oneTouchExpandable: Boolean? = null,
    dividerSize: Int? = null,
    block: SplitPaneScope.() -> Unit,
) {
    // Here the caller's listener handles change events, but appliedValue still tracks the writes
    // made in the update step.
    val appliedValue = rememberAppliedValue(dividerLocation)

    SplitPaneImpl(
        modifier = modifier.propertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, dividerLocationListener),
        orientation = orientation,
        dividerLocation = dividerLocation,
        appliedValue = appliedValue,
        resizeWeight = resizeWeight,
        oneTouchExpandable = oneTouchExpandable,
        dividerSize = dividerSize,
        block = block,
    )
}

@Composable
private fun SplitPaneImpl(
    modifier: SwingModifier,
    @SplitOrientation orientation: Int,
    dividerLocation: Int,
    appliedValue: AppliedValue<Int>,
    resizeWeight: Double,
    oneTouchExpandable: Boolean?,
    dividerSize: Int?,
    block: SplitPaneScope.() -> Unit,
) {
    // The sides are rebuilt from block on every recomposition.
    val sides = SplitPaneScopeImpl().apply(block)
    // Holds the component's default one-touch setting from creation, not the caller's value.
    val oneTouchExpandableState = remember { mutableStateOf(false) }

    SwingNode<JSplitPane>(
        factory = remember(oneTouchExpandable, dividerSize) {
            {
                JSplitPane().apply {
                    // Must run before the override below, so it captures the component's own
                    // default, which is restored when oneTouchExpandable later becomes null.
                    oneTouchExpandableState.value = isOneTouchExpandable
                    oneTouchExpandable?.also { isOneTouchExpandable = it }
                    dividerSize?.also { this.dividerSize = it }
                }
            }
        },
        update = {
            set(orientation) { component.orientation = it }
            set(resizeWeight) { component.resizeWeight = it }

            set(dividerLocation) {
                // Skips the write when the component already has this location, so no redundant
                // property change reaches the listener.
                if (component.dividerLocation != it) {
                    // Writes go through appliedValue so writes made here can be told apart from
                    // the user dragging the divider.
                    appliedValue.write { component.dividerLocation = it }
                }
            }

            update(oneTouchExpandable) {
                if (it != null) {
                    component.isOneTouchExpandable = it
                } else if (component.isOneTouchExpandable != oneTouchExpandableState.value) {
                    component.isOneTouchExpandable = oneTouchExpandableState.value
                }
            }

            update(dividerSize) {
                if (it != null) {
                    component.dividerSize = it
                } else {
                    // If the key is missing or not an Int, this yields null and the current size
                    // is kept.
                    val dividerSizeFromLAF = UIManager.get(DIVIDER_SIZE_DEFAULT) as? Int
                    if (
                        dividerSizeFromLAF != null
                        && component.dividerSize != dividerSizeFromLAF
                    ) {
                        component.dividerSize = dividerSizeFromLAF
                    }
                }
            }

            applyModifier(modifier)
        },
    ) {
        // A side that was not declared gets no slot; each attachment is remembered so it stays
        // stable across recompositions.
        sides.first?.also { first ->
            val attachment = remember { splitSideAttachment(SplitSide.First) }
            SlotNode(attachment) { first() }
        }
        sides.second?.also { second ->
            val attachment = remember { splitSideAttachment(SplitSide.Second) }
            SlotNode(attachment) { second() }
        }
    }
}

/**
 * Attaching sets the left or right component, which is the top or bottom one in a vertical split;
 * the returned lambda clears that side again on detach, unless another child has taken it.
 */
private fun splitSideAttachment(side: SplitSide) = SlotAttachment { parent, child, _ ->
    val splitPane = parent as JSplitPane
    when (side) {
        SplitSide.First -> splitPane.leftComponent = child
        SplitSide.Second -> splitPane.rightComponent = child
    }
    {
        when (side) {
            SplitSide.First -> if (splitPane.leftComponent === child) splitPane.leftComponent = null
            SplitSide.Second -> if (splitPane.rightComponent === child) splitPane.rightComponent = null
        }
    }
}
