/*
 * Applies a value to the panel's layout manager, cast to L, then revalidates the panel.
 */
package org.jetbrains.compose.swing.components.layout

import java.awt.LayoutManager
import javax.swing.JPanel
import org.jetbrains.compose.swing.SwingNodeUpdater

internal inline fun <reified L : LayoutManager, V : Any?> SwingNodeUpdater<out JPanel>.updateLayout(
    value: V,
    noinline block: L.(V) -> Unit
) {
    update(value) { v ->
        val panel = component
        block(panel.layout as L, v)
        // Revalidating makes Swing redo the layout.
        panel.revalidate()
    }
}
