@file:JvmName("LayoutComponentsKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.awt.Dimension
import java.awt.GridBagLayout
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JPanel
import javax.swing.JToolBar
import javax.swing.SwingConstants.HORIZONTAL
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.constants.BoxAxis
import org.jetbrains.compose.swing.constants.Orientation
import org.jetbrains.compose.swing.core.LocalSwingConstraint
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

// Largest size a Box.Filler may stretch to, as in Box.createGlue.
private const val MAX = Short.MAX_VALUE.toInt()

// ---------- Fillers ----------

@Composable
fun RigidArea(width: Int, height: Int, modifier: SwingModifier = SwingModifier) {
    Filler(Dimension(width, height), Dimension(width, height), modifier)
}

@Composable
fun Spacer(size: Int, modifier: SwingModifier = SwingModifier) {
    // A square rigid area, so it separates siblings in a Row and in a Column alike.
    RigidArea(size, size, modifier)
}

@Composable
fun Strut(
    @Orientation orientation: Int,
    size: Int,
    modifier: SwingModifier = SwingModifier
) {
    // Fixed along the orientation and free across it, as Box.createHorizontalStrut/createVerticalStrut.
    if (orientation == HORIZONTAL) {
        Filler(Dimension(size, 0), Dimension(size, MAX), modifier)
    } else {
        Filler(Dimension(0, size), Dimension(MAX, size), modifier)
    }
}

/**
 * Returns widget that works like a spring in between the siblings.
 */
@Composable
fun Glue(modifier: SwingModifier = SwingModifier, @Orientation orientation: Int? = null) {
    // A null orientation stretches both ways, as Box.createGlue.
    val max = when (orientation) {
        null -> Dimension(MAX, MAX)
        HORIZONTAL -> Dimension(MAX, 0)
        else -> Dimension(0, MAX)
    }
    Filler(Dimension(0, 0), max, modifier)
}

/**
 * An invisible [Box.Filler] whose minimum and preferred size is [size] and whose maximum is [max].
 */
@Composable
private fun Filler(size: Dimension, max: Dimension, modifier: SwingModifier) {
    SwingNode(
        factory = { Box.Filler(size, size, max) },
        update = {
            update(size to max) { (s, m) -> component.changeShape(s, s, m) }
            applyModifier(modifier)
        },
    )
}

// ---------- Panels ----------
@Composable
fun BoxPanel(
    modifier: SwingModifier = SwingModifier,
    @BoxAxis axis: Int,
    content: (@Composable () -> Unit)? = null,
) {
    SwingNode(
        factory = { JPanel().apply { layout = BoxLayout(this, axis) } },
        update = {
            // BoxLayout has no axis setter, so a new axis needs a new layout.
            update(axis) { component.layout = BoxLayout(component, it); component.revalidate() }
            applyModifier(modifier)
        },
        content = content ?: {},
    )
}

/**
 * content defaults to null, so a Column may be declared with no children.
 */
@Composable
fun Column(modifier: SwingModifier = SwingModifier, content: (@Composable () -> Unit)? = null) {
    BoxPanel(modifier, BoxLayout.Y_AXIS, content)
}

/**
 * content defaults to null, so a Row may be declared with no children.
 */
@Composable
fun Row(modifier: SwingModifier = SwingModifier, content: (@Composable () -> Unit)? = null) {
    BoxPanel(modifier, BoxLayout.X_AXIS, content)
}

@Composable
fun GridBagPanel(
    modifier: SwingModifier = SwingModifier,
    block: GridBagPanelScope.() -> Unit
) {
    // Items are collected afresh on every composition.
    val scope = GridBagPanelScopeImpl().apply(block)

    SwingNode(
        factory = { JPanel(GridBagLayout()) },
        update = { applyModifier(modifier) },
    ) {
        // Each item's constraints reach the GridBagLayout as its child's constraint.
        scope.items.forEachIndexed { index, item ->
            key(index) {
                CompositionLocalProvider(LocalSwingConstraint provides item.constraints) {
                    item.content()
                }
            }
        }
    }
}

// ---------- ToolBar ----------
@Composable
fun ToolBar(
    modifier: SwingModifier = SwingModifier,
    @Orientation orientation: Int = HORIZONTAL,
    floatable: Boolean = true,
    rollover: Boolean? = false,
    content: (@Composable () -> Unit)? = null
) {
    // Holds the component's default rollover setting from creation, restored when rollover is null.
    val rolloverState = remember { mutableStateOf(false) }

    SwingNode(
        factory = { JToolBar(orientation).apply { rolloverState.value = isRollover } },
        update = {
            set(orientation) { component.orientation = it }
            set(floatable) { component.isFloatable = it }
            set(rollover) { component.isRollover = it ?: rolloverState.value }
            applyModifier(modifier)
        },
        content = content ?: {},
    )
}
