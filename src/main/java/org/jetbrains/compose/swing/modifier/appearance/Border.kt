/*
 * Adds a border modifier that reads and writes a JComponent's border. A null border is passed
 * straight to the setter.
 */
@file:JvmName("AppearanceModifiersKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.modifier.appearance

import javax.swing.JComponent
import javax.swing.border.Border
import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

fun SwingModifier.border(border: Border?): SwingModifier = then(
    PropertyElement(
        JComponent::class.java, border,
        { it.border },
        { c, v -> c.border = v },
    ),
)
