package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import javax.swing.JLayeredPane
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.core.SlotAttachment
import org.jetbrains.compose.swing.core.SlotNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

/**
 * A [JLayeredPane] whose children, declared in [block], are each attached to the
 * pane in the layer they were declared with.
 */
@Composable
fun LayeredPane(
    modifier: SwingModifier = SwingModifier,
    block: LayeredPaneScope.() -> Unit,
) {
    // The scope is rebuilt on every composition.
    val scope = LayeredPaneScopeImpl().apply(block)
    SwingNode(factory = { JLayeredPane() }, update = { applyModifier(modifier) }) {
        scope.children.forEachIndexed { index, child ->
            key(index, child.layer) {
                val attachment = remember(child.layer) { layerAttachment(child.layer) }
                SlotNode(attachment = attachment) {
                    child.content()
                }
            }
        }
    }
}

// Adds the component to the host pane in the given layer; the returned callback removes it again.
private fun layerAttachment(layer: Int) = SlotAttachment { host, component, at ->
    host as JLayeredPane
    // Setting the layer before add lets the plain add(component) place the component in that layer
    // rather than the default one.
    host.setLayer(component, layer)
    host.add(component)
    return@SlotAttachment { host.remove(component) }
}
