/*
 * Builds one shared icon property covering labels and buttons, and exposes it as a modifier
 * element carrying the requested icon. JLabel and AbstractButton each declare their own icon
 * accessors, with no common supertype for them, so each gets its own PropertyCase.
 */
package org.jetbrains.compose.swing.modifier.appearance

import javax.swing.AbstractButton
import javax.swing.Icon
import javax.swing.JLabel

import org.jetbrains.compose.swing.modifier.MultiTargetProperty
import org.jetbrains.compose.swing.modifier.MultiTargetPropertyElement
import org.jetbrains.compose.swing.modifier.PropertyCase
import org.jetbrains.compose.swing.modifier.SwingModifier

private val IconProperty: MultiTargetProperty<Icon?> =
    MultiTargetProperty(
            name = "icon",
            cases = arrayOf(
                PropertyCase(
                    clazz = JLabel::class.java,
                    getter = { label -> label.icon },
                    setter = { label, icon -> label.icon = icon }
                ),
                PropertyCase(
                    clazz = AbstractButton::class.java,
                    getter = { button -> button.icon },
                    setter = { button, icon -> button.icon = icon }
                )
            ),
        )

/**
 * Each call reuses the single IconProperty; only the value differs from one element to the next.
 */
fun SwingModifier.icon(icon: Icon?): SwingModifier = then(MultiTargetPropertyElement(property = IconProperty, value = icon))
