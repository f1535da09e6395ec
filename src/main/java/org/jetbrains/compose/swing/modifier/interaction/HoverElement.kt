/*
 * Reports the pointer entering and leaving a component through one MouseAdapter registered while
 * attached. Update copies both callbacks into the node, and the adapter reads them on each event.
 */
package org.jetbrains.compose.swing.modifier.interaction

import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Calls [onEnter] and [onExit] when the pointer enters or leaves the component.
 */
internal class HoverElement(
    private val onEnter: () -> Unit,
    private val onExit: () -> Unit,
) : SwingModifier.Element<Component, HoverElement.Node> {
    /**
     * Every Component can take a mouse listener, so any target is accepted.
     */
    override val targetType: Class<Component>
        get() = Component::class.java

    override fun create(): Node = Node()

    /**
     * Only the callbacks change; the listener stays registered.
     */
    override fun update(node: Node) {
        node.onEnter = onEnter
        node.onExit = onExit
    }

    /**
     * One listener stays registered while attached and calls the latest callbacks, so new lambdas
     * on recomposition do not re-register it.
     */
    class Node : SwingModifier.Node<Component>() {
        /**
         * Empty until the first update, so early events do nothing.
         */
        var onEnter: () -> Unit = {}
        var onExit: () -> Unit = {}

        /**
         * One instance per node, so the removal in onDetach finds the listener attach added.
         */
        private val listener = object : MouseAdapter() {
            override fun mouseEntered(e: MouseEvent) = onEnter()

            override fun mouseExited(e: MouseEvent) = onExit()
        }

        override fun onAttach() {
            // Other mouse listeners on the component are left as they are.
            component.addMouseListener(listener)
        }

        override fun onDetach() {
            // Same instance as in onAttach, so the removal takes effect.
            component.removeMouseListener(listener)
        }
    }
}
