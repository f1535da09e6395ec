package org.jetbrains.compose.swing.modifier

import java.awt.Component

/**
 * An element that writes one property of a component of [targetType]; its node
 * restores the value it replaced when detached.
 *
 * [key] follows the class of the write lambda, so two elements driving the same
 * property replace each other while unrelated properties stay independent.
 */
open class PropertyElement<T : Component, V> @PublishedApi internal constructor(
    clazz: Class<T>,
    private val value: V,
    private val getter: (T) -> V,
    private val setter: (T, V) -> Unit,
) : SwingModifier.Element<T, PropertyNode<T, V>> {
    final override val targetType: Class<T> = clazz

    /**
     * Every lambda expression has its own class, so two elements share a key only when their write
     * functions come from the same expression.
     */
    override val key: Any get() = setter.javaClass

    final override fun create(): PropertyNode<T, V> = PropertyNode(getter, setter)

    /**
     * Writes the value on every update, even when it has not changed.
     */
    final override fun update(node: PropertyNode<T, V>) = node.apply(value)
}
