/*
 * Builds one shared margin property for buttons and text components, and exposes it as a modifier
 * element carrying the requested insets. Both classes define margin separately, so each has its
 * own PropertyCase.
 */
package org.jetbrains.compose.swing.modifier.appearance

import java.awt.Insets

import javax.swing.AbstractButton
import javax.swing.text.JTextComponent

import org.jetbrains.compose.swing.modifier.MultiTargetProperty
import org.jetbrains.compose.swing.modifier.MultiTargetPropertyElement
import org.jetbrains.compose.swing.modifier.PropertyCase
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Only the text-component case revalidates after assigning, so layout is redone for the new
 * insets; the button case just assigns.
 */
private val MarginProperty: MultiTargetProperty<Insets> =
    MultiTargetProperty(
            name = "margin",
            cases = arrayOf(
                PropertyCase(
                    clazz = AbstractButton::class.java,
                    getter = { button -> button.margin },
                    setter = { button, margin -> button.margin = margin }
                ),
                PropertyCase(
                    clazz = JTextComponent::class.java,
                    getter = { textComponent -> textComponent.margin },
                    setter = { textComponent, margin -> textComponent.margin = margin; textComponent.revalidate() }
                )
            ),
        )

/**
 * Unlike icon, the margin parameter is non-null.
 */
fun SwingModifier.margin(margin: Insets): SwingModifier = then(MultiTargetPropertyElement(property = MarginProperty, value = margin))
