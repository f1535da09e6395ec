package org.jetbrains.compose.swing.modifier

import java.awt.Component

/**
 * The node behind [PropertyElement]. It reads the property into a restore
 * closure on attach, writes the new value on every [apply], and restores on
 * detach.
 */
class PropertyNode<T : Component, V> internal constructor(
    private val read: (T) -> V,
    private val write: (T, V) -> Unit,
) : SwingModifier.Node<T>() {
    private var restore: (() -> Unit)? = null

    /**
     * The original value is read once, on attach, so detach puts back whatever the component held
     * before this node wrote to it.
     */
    override fun onAttach() {
        val component = component
        val original = read(component)
        restore = { write(component, original) }
    }

    fun apply(value: V) = write(component, value)

    override fun onDetach() {
        // If the node was never attached, restore is still null and nothing is written.
        restore?.invoke()
    }
}
