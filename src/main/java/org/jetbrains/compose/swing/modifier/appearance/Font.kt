/*
 * Modifier element setting the font of any AWT Component through PropertyElement; the getter
 * returns null while the font is only inherited from a parent.
 */
package org.jetbrains.compose.swing.modifier.appearance

import java.awt.Component
import java.awt.Font

import javax.swing.JComponent

import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

fun SwingModifier.font(font: Font?): SwingModifier =
    then(
        PropertyElement(
            clazz = Component::class.java,
            value = font,
            getter = { c -> if (c.isFontSet) c.font else null },
            setter = { c, f ->
                c.font = f
                if (c !is JComponent) {
                    // Only non-Swing components get an explicit relayout and repaint here
                    c.revalidate()
                    // JComponent.setFont already revalidates and repaints when the font changes,
                    // so only plain AWT components need these calls.
                    c.repaint()
                }
            }
        )
    )
