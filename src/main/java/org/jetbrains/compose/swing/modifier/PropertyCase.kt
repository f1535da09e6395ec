package org.jetbrains.compose.swing.modifier

import java.awt.Component

/**
 * One type-specific branch of a [MultiTargetProperty]: applies when the
 * component is an instance of [T], and reads/writes through the given accessors.
 */
class PropertyCase<T : Component, V>(
    private val clazz: Class<T>,
    private val getter: (T) -> V,
    private val setter: (T, V) -> Unit,
) {
    val typeName: String get() = clazz.name

    /**
     * Callers must check this before readFrom or writeTo, because on a component that is not a T
     * the cast throws ClassCastException.
     */
    fun handles(component: Component): Boolean = clazz.isInstance(component)

    fun readFrom(component: Component): V = getter(clazz.cast(component))

    fun writeTo(component: Component, value: V) = setter(clazz.cast(component), value)
}
