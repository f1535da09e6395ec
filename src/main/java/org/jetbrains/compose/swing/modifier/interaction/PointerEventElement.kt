/*
 * Forwards mouse press, release and click events to optional handlers through one MouseAdapter
 * registered while attached. Update copies the three handlers into the node, and the adapter reads
 * them when an event arrives.
 */
package org.jetbrains.compose.swing.modifier.interaction

import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Calls the given handlers on mouse press, release and click; a null handler is skipped.
 */
internal class PointerEventElement(
    private val onPress: ((MouseEvent) -> Unit)?,
    private val onRelease: ((MouseEvent) -> Unit)?,
    private val onClick: ((MouseEvent) -> Unit)?,
) : SwingModifier.Element<Component, PointerEventElement.Node> {
    /**
     * Any Component can take a mouse listener, so any target is accepted.
     */
    override val targetType: Class<Component>
        get() = Component::class.java

    override fun create(): Node = Node()

    /**
     * Copies all three handlers each time, null ones included.
     */
    override fun update(node: Node) {
        node.onPress = onPress
        node.onRelease = onRelease
        node.onClick = onClick
    }

    /**
     * One listener stays registered while attached and calls the latest handlers.
     */
    class Node : SwingModifier.Node<Component>() {
        /**
         * Null until set, so events are dropped until a handler is given.
         */
        var onPress: ((MouseEvent) -> Unit)? = null
        var onRelease: ((MouseEvent) -> Unit)? = null
        var onClick: ((MouseEvent) -> Unit)? = null

        /**
         * Created once per node, so detach removes the instance attach added.
         */
        private val listener = object : MouseAdapter() {
            override fun mousePressed(e: MouseEvent) {
                // The MouseEvent is passed as received.
                onPress?.invoke(e)
            }

            override fun mouseReleased(e: MouseEvent) {
                onRelease?.invoke(e)
            }

            override fun mouseClicked(e: MouseEvent) {
                // AWT fires a click after a press and release on the same component, so a click
                // handler runs after the other two.
                onClick?.invoke(e)
            }
        }

        /**
         * One listener serves all three handlers.
         */
        override fun onAttach() {
            component.addMouseListener(listener)
        }

        override fun onDetach() {
            // Same instance as in onAttach, so the removal takes effect.
            component.removeMouseListener(listener)
        }
    }
}
