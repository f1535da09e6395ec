/*
 * Binds a FocusRequester to the component that carries the modifier. Update hands the requester to
 * the node, whose setter unbinds the old requester and binds the new one; detach unbinds it.
 */
package org.jetbrains.compose.swing.modifier.interaction

import java.awt.Component
import org.jetbrains.compose.swing.modifier.SwingModifier

internal class FocusRequesterElement(
    private val requester: FocusRequester
) : SwingModifier.Element<Component, FocusRequesterElement.Node> {
    override val targetType: Class<Component>
        get() = Component::class.java

    override fun create(): Node = Node()

    override fun update(node: Node) {
        node.requester = requester
    }

    class Node : SwingModifier.Node<Component>() {
        /**
         * Starts null, so the first update only binds.
         */
        var requester: FocusRequester? = null
            set(value) {
                // The same requester on recomposition is not unbound and bound again.
                if (value == field) return
                // The old requester lets go of this component before the new one takes it.
                field?.unbind(component)
                field = value
                // refreshElement sets the component before update runs, so bind gets the attached
                // component.
                field?.bind(component)
            }

        /**
         * Unbinding on detach keeps the requester from focusing a removed component.
         */
        override fun onDetach() {
            // Goes through the setter, so the requester is unbound from this component.
            requester = null
        }
    }
}
