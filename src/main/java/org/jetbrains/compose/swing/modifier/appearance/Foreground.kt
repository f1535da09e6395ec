/*
 * Modifier element setting the foreground color of any AWT Component through PropertyElement; the
 * getter returns null while the color is only inherited from a parent.
 */
package org.jetbrains.compose.swing.modifier.appearance

import java.awt.Color
import java.awt.Component

import javax.swing.JComponent

import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

fun SwingModifier.foreground(color: Color?): SwingModifier =
    then(
        PropertyElement(
            clazz = Component::class.java,
            value = color,
            getter = { c -> if (c.isForegroundSet) c.foreground else null },
            setter = { c,b ->
                c.foreground = b
                if (c !is JComponent) {
                    // Only non-Swing components get an explicit relayout and repaint here
                    c.revalidate()
                    // Swing's JComponent.setForeground repaints by itself when the color changes,
                    // so these calls serve plain AWT components.
                    c.repaint()
                }
            }
        )
    )
