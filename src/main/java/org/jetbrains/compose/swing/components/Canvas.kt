package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.Graphics2D
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

/**
 * Composable element to draw with java awt graphics.
 *
 * @param modifier declarative replacement for prior method calls on the component
 * @param onDraw draw call back, use your graphics + the width and the height
 */
@Composable
public fun Canvas(
    modifier: SwingModifier = SwingModifier,
    onDraw: Graphics2D.(width: Int, height: Int) -> Unit
) {
    // Remembered so every recomposition passes the same factory instance.
    val factory = remember { { CanvasComponent() } }

    // Stops observing snapshot reads for the component once the node is released
    val release: (CanvasComponent) -> Unit = remember {
        { component ->
            component.snapshotObserver?.clear(component)
        }
    }

    SwingNode(
        factory = factory,
        update = {
            ownerObserver { snapshotObserver = it }
            applyModifier(modifier)
            set(onDraw) {
                // Runs only when a different onDraw lambda is passed.
                component.onDraw = it
                // Swapping the lambda alone does not redraw; repaint makes the new onDraw take
                // effect on screen.
                component.repaint()
            }
        },
        onRelease = release
    )
}
