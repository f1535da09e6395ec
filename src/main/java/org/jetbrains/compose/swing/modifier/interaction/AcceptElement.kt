/*
 * Calls a callback each time a component fires its action event, keeping one listener registered
 * while attached. The element passes its callback to the node on every update, and the listener
 * reads it when it fires, so a new lambda does not re-register anything.
 */
package org.jetbrains.compose.swing.modifier.interaction

import java.awt.Component
import java.awt.event.ActionListener
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.listener.attachActionListener
import org.jetbrains.compose.swing.modifier.listener.detachActionListener

/**
 * Calls [onAccept] when the component fires its action event: a button press, Enter in a text
 * field, or a combo box commit. Other components fail as [actionListener][org.jetbrains.compose.swing.modifier.listener.actionListener] does.
 */
internal class AcceptElement(
    private val onAccept: () -> Unit,
) : SwingModifier.Element<Component, AcceptElement.Node> {
    /**
     * Any Component is accepted here; an unsupported one fails when the node attaches.
     */
    override val targetType: Class<Component>
        get() = Component::class.java

    override fun create(): Node = Node()

    /**
     * Replaces only the callback; the registered listener stays the same.
     */
    override fun update(node: Node) {
        node.onAccept = onAccept
    }

    /**
     * One listener stays registered while attached and calls the latest callback.
     */
    class Node : SwingModifier.Node<Component>() {
        /**
         * An empty callback until the first update, so an event before then does nothing.
         */
        var onAccept: () -> Unit = {}

        /**
         * Reads onAccept when it fires, so it always calls the latest one.
         */
        private val listener = ActionListener { onAccept() }

        /**
         * Throws for a component that fires no action events, as attachActionListener does.
         */
        override fun onAttach() {
            attachActionListener(component, listener)
        }

        override fun onDetach() {
            detachActionListener(component, listener)
        }
    }
}
