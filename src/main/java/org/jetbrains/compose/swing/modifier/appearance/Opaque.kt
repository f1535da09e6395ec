/*
 * Modifier element setting whether a JComponent is opaque; it targets JComponent because plain AWT
 * Component offers no opacity setter.
 */
package org.jetbrains.compose.swing.modifier.appearance

import javax.swing.JComponent

import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * There is no unset state here: the getter returns the current flag.
 */
fun SwingModifier.opaque(opaque: Boolean): SwingModifier =
    then(
        PropertyElement(
            clazz = JComponent::class.java,
            value = opaque,
            getter = { c -> c.isOpaque },
            setter = { c,b -> c.isOpaque = b}
        )
    )
