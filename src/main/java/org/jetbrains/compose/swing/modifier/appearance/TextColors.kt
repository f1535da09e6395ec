/*
 * Four modifier elements set the caret, selection, selected-text and disabled-text colors of a
 * JTextComponent, each through PropertyElement with a plain getter and a setter that repaints
 * afterwards. All four take a non-null Color, and the getters read the current color with no
 * inherited or unset case.
 */
package org.jetbrains.compose.swing.modifier.appearance

import java.awt.Color

import javax.swing.text.JTextComponent

import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Repaint follows the assignment so the component is redrawn with the new caret color.
 */
fun SwingModifier.caretColor(color: Color): SwingModifier =
    then(
        PropertyElement(
            clazz = JTextComponent::class.java,
            value = color,
            getter = { c -> c.caretColor },
            setter = { c,b ->
                c.caretColor = b
                c.repaint()
            }
        )
    )

fun SwingModifier.selectionColor(color: Color): SwingModifier =
    then(
        PropertyElement(
            clazz = JTextComponent::class.java,
            value = color,
            getter = { c -> c.selectionColor },
            setter = { c,b ->
                c.selectionColor = b
                c.repaint()
            }
        )
    )

fun SwingModifier.selectedTextColor(color: Color): SwingModifier =
    then(
        PropertyElement(
            clazz = JTextComponent::class.java,
            value = color,
            getter = { c -> c.selectedTextColor },
            setter = { c,b ->
                c.selectedTextColor = b
                c.repaint()
            }
        )
    )

/**
 * The disabled text color only shows while the component is disabled.
 */
fun SwingModifier.disabledTextColor(color: Color): SwingModifier =
    then(
        PropertyElement(
            clazz = JTextComponent::class.java,
            value = color,
            getter = { c -> c.disabledTextColor },
            setter = { c,b ->
                c.disabledTextColor = b
                c.repaint()
            }
        )
    )
