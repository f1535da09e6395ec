/*
 * Reports focus gained and lost through one FocusAdapter registered while attached. Update copies
 * both callbacks into the node, and the adapter reads them when an event arrives.
 */
package org.jetbrains.compose.swing.modifier.interaction

import java.awt.Component
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Calls [onGained] and [onLost] when the component gains or loses keyboard focus.
 */
internal class FocusElement(
    private val onGained: () -> Unit,
    private val onLost: () -> Unit,
) : SwingModifier.Element<Component, FocusElement.Node> {
    /**
     * Every Component can take a focus listener, so any target is accepted.
     */
    override val targetType: Class<Component>
        get() = Component::class.java

    override fun create(): Node = Node()

    /**
     * Only swaps the callbacks; the listener object is not touched.
     */
    override fun update(node: Node) {
        node.onGained = onGained
        node.onLost = onLost
    }

    /**
     * One listener stays registered while attached and calls the latest callbacks, so new lambdas
     * on recomposition do not re-register it.
     */
    class Node : SwingModifier.Node<Component>() {
        var onGained: () -> Unit = {}
        var onLost: () -> Unit = {}

        /**
         * Created once per node, so removal in onDetach gets the same instance that attach added.
         */
        private val listener = object : FocusAdapter() {
            override fun focusGained(e: FocusEvent) = onGained()

            override fun focusLost(e: FocusEvent) = onLost()
        }

        /**
         * Registered once on attach; a new component means a new attach.
         */
        override fun onAttach() {
            component.addFocusListener(listener)
        }

        /**
         * Removes the instance attach added, so no callback fires after detach.
         */
        override fun onDetach() {
            component.removeFocusListener(listener)
        }
    }
}
