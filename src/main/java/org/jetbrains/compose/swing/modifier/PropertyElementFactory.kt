@file:JvmName("PropertyNodeKt")

package org.jetbrains.compose.swing.modifier

import java.awt.Component

/**
 * An element that writes [value] to a property of `T` through the given
 * [read]/[write] accessors.
 */
inline fun <reified T : Component, V> propertyElement(
        value: V,
        noinline read: (T) -> V,
        noinline write: (T, V) -> Unit,
): SwingModifier.Element<T, PropertyNode<T, V>> = PropertyElement(T::class.java, value, read, write)
