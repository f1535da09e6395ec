package org.jetbrains.compose.swing.modifier

import java.awt.Component

/**
 * A [PropertyElement] whose target constraint is a [MultiTargetProperty] instead
 * of a single `(T) -> V` pair, so it can drive components unrelated by inheritance.
 */
class MultiTargetPropertyElement<V> internal constructor(
    private val property: MultiTargetProperty<V>,
    value: V,
) : PropertyElement<Component, V>(
    clazz = Component::class.java,
    value = value,
    getter = property::read,
    setter = property::write,
) {
    /**
     * Keyed by the shared property object, so any two elements built on the same
     * MultiTargetProperty replace each other, whatever their values.
     */
    override val key: Any get() = property
}
