/*
 * Keeps a created node together with the element class it came from, so a later element of that
 * class can replace the stored one and refresh the component.
 */
package org.jetbrains.compose.swing.modifier

import java.awt.Component

class ElementRecord<T : Component, N : SwingModifier.Node<T>>(
    private val node: N,
    private val elementType: Class<out SwingModifier.Element<T, N>>,
    private var element: SwingModifier.Element<T, N>,
) {
    fun detach() {
        node.onDetach()
        // Cleared only after onDetach runs, because the node's component getter fails once this is
        // null.
        node.attachedComponent = null
    }

    fun canRebind(element: SwingModifier.Element<*, *>): Boolean =
        elementType.isInstance(element)

    fun rebindAndRefresh(element: SwingModifier.Element<*, *>, target: Component) {
        this.element = elementType.cast(element)
        refresh(target)
    }

    private fun refresh(target: Component) {
        element.refreshElement(target, node)
    }
}
