@file:JvmName("MultiTargetPropertyKt")

package org.jetbrains.compose.swing.modifier

import java.awt.Component

/**
 * Defines a [PropertyCase]: the [read]/[write] pair used when the component is
 * an instance of `T`.
 */
inline fun <reified T : Component, V> propertyCase(
    noinline read: (T) -> V,
    noinline write: (T, V) -> Unit,
): PropertyCase<T, V> = PropertyCase(T::class.java, read, write)
