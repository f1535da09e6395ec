/*
 * Adds a background colour modifier that accepts any AWT component, not only Swing ones.
 */
@file:JvmName("AppearanceModifiersKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.modifier.appearance

import java.awt.Color
import java.awt.Component
import javax.swing.JComponent
import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Reads null when no background was set explicitly, so a colour inherited from the parent is not
 * taken as the component's own.
 */
fun SwingModifier.background(color: Color?): SwingModifier = then(
    PropertyElement(
        Component::class.java, color,
        { if (it.isBackgroundSet) it.background else null },
        { c, v ->
            c.background = v
            // Plain AWT components are refreshed explicitly.
            if (c !is JComponent) {
                c.revalidate()
                c.repaint()
            }
        },
    ),
)
