/*
 * Adds modifiers that switch a button's border painting, content-area fill and focus painting.
 * Each one is a PropertyElement on AbstractButton with a getter and a setter.
 */
@file:JvmName("AppearanceModifiersKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.modifier.appearance

import javax.swing.AbstractButton
import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * The setter writes only when the flag differs from the current value.
 */
fun SwingModifier.borderPainted(painted: Boolean): SwingModifier = then(
    PropertyElement(
        AbstractButton::class.java, painted,
        { it.isBorderPainted },
        { c, v -> if (c.isBorderPainted != v) { c.isBorderPainted = v } },
    ),
)

fun SwingModifier.contentAreaFilled(filled: Boolean): SwingModifier = then(
    PropertyElement(
        AbstractButton::class.java, filled,
        { it.isContentAreaFilled },
        { c, v -> if (c.isContentAreaFilled != v) { c.isContentAreaFilled = v } },
    ),
)

/**
 * Unlike the two modifiers above, this setter writes the flag every time.
 */
fun SwingModifier.focusPainted(painted: Boolean): SwingModifier = then(
    PropertyElement(
        AbstractButton::class.java, painted,
        { it.isFocusPainted },
        { c, v -> c.isFocusPainted = v },
    ),
)
