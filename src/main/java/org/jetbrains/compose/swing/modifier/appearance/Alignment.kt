/*
 * Adds horizontal and vertical alignment modifiers for Swing components. Each function wraps a
 * shared MultiTargetProperty in a MultiTargetPropertyElement. The property lists, for each
 * supported component class, how to read and write the alignment. JvmName and JvmMultifileClass
 * put these functions into one Java facade class, AppearanceModifiersKt, together with the other
 * appearance files.
 */
@file:JvmName("AppearanceModifiersKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.modifier.appearance

import javax.swing.AbstractButton
import javax.swing.JLabel
import javax.swing.JTextField
import org.jetbrains.compose.swing.constants.HorizontalAlignment
import org.jetbrains.compose.swing.constants.VerticalAlignment
import org.jetbrains.compose.swing.modifier.MultiTargetProperty
import org.jetbrains.compose.swing.modifier.MultiTargetPropertyElement
import org.jetbrains.compose.swing.modifier.PropertyCase
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Each case uses its own class's getter and setter, because each listed class declares
 * horizontalAlignment itself.
 */
private val HorizontalAlignmentProperty: MultiTargetProperty<Int> = MultiTargetProperty(
    "horizontalAlignment",
    PropertyCase(JLabel::class.java, { it.horizontalAlignment }, { c, v -> c.horizontalAlignment = v }),
    PropertyCase(AbstractButton::class.java, { it.horizontalAlignment }, { c, v -> c.horizontalAlignment = v }),
    PropertyCase(JTextField::class.java, { it.horizontalAlignment }, { c, v -> c.horizontalAlignment = v }),
)

/**
 * Only labels and buttons are listed here, so text fields get no vertical case.
 */
private val VerticalAlignmentProperty: MultiTargetProperty<Int> = MultiTargetProperty(
    "verticalAlignment",
    PropertyCase(JLabel::class.java, { it.verticalAlignment }, { c, v -> c.verticalAlignment = v }),
    PropertyCase(AbstractButton::class.java, { it.verticalAlignment }, { c, v -> c.verticalAlignment = v }),
)

/**
 * The alignment int is passed to the element unchanged.
 */
fun SwingModifier.horizontalAlignment(
    @HorizontalAlignment alignment: Int,
): SwingModifier = then(MultiTargetPropertyElement(HorizontalAlignmentProperty, alignment))

fun SwingModifier.verticalAlignment(
    @VerticalAlignment alignment: Int,
): SwingModifier = then(MultiTargetPropertyElement(VerticalAlignmentProperty, alignment))
