package org.jetbrains.compose.swing.modifier

import java.awt.Component

/**
 * A property that several [Component] types expose under a single signature
 * without sharing a superclass. The first case, in declaration order, whose
 * type the component is an instance of handles it.
 */
class MultiTargetProperty<V> internal constructor(
    private val name: String,
    private vararg val cases: PropertyCase<*, V>,
) {
    fun read(component: Component): V = caseFor(component).readFrom(component)

    fun write(component: Component, value: V) = caseFor(component).writeTo(component, value)

    override fun toString(): String = name

    /**
     * Cases are tried in declaration order, so a subclass case must come before its superclass
     * case or the broader one wins. If no case matches, this throws and the message lists every
     * accepted type.
     */
    private fun caseFor(component: Component): PropertyCase<*, V> =
        cases.firstOrNull { it.handles(component) }
            ?: error(
                "Modifier element $name requires a ${
                    cases.joinToString(" or ") { it.typeName }
                } target, but the component is a ${component.javaClass.name}"
            )
}
