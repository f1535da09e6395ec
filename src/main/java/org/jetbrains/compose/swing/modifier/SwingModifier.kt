package org.jetbrains.compose.swing.modifier

import androidx.compose.runtime.Stable
import java.awt.Component

/**
 * An immutable ordered chain of elements applied to a Swing component.
 */
@Stable
interface SwingModifier {
    fun <R> foldIn(initial: R, operation: (R, Element<*, *>) -> R): R

    /**
     * Appending the empty companion returns this unchanged, so no empty links enter the chain.
     */
    infix fun then(other: SwingModifier): SwingModifier =
        if (other === Companion) this else CombinedSwingModifier(this, other)

    /**
     * Mutable state and behavior bound to a component of type `T`.
     */
    open class Node<T : Component> {
        internal var attachedComponent: T? = null

        // Only valid between attach and detach; outside that window attachedComponent is null and
        // this throws.
        val component: T get() = checkNotNull(attachedComponent) { "Node is not attached" }

        open fun onAttach() {}

        open fun onDetach() {}
    }

    /**
     * One chain element. [key] identifies the element; by default it is the
     * element's class.
     */
    interface Element<T : Component, N : Node<T>> : SwingModifier {
        val targetType: Class<T>
        val key: Any get() = this::class.java
        val additive: Boolean get() = false

        fun create(): N

        fun update(node: N)

        override fun <R> foldIn(initial: R, operation: (R, Element<*, *>) -> R): R =
            operation(initial, this)
    }

    companion object : SwingModifier {
        override fun <R> foldIn(initial: R, operation: (R, Element<*, *>) -> R): R = initial

        /**
         * The empty modifier is the identity for then: joining it with other returns other itself.
         */
        override infix fun then(other: SwingModifier): SwingModifier = other
    }
}
