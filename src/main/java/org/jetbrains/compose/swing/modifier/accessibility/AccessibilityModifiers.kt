/*
 * Adds accessibility modifiers to a SwingModifier chain: name and description each become a
 * PropertyElement with a getter and setter on the component's accessible context, and mnemonic
 * appends a MnemonicElement.
 */
@file:JvmName("AccessibilityModifiersKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.modifier.accessibility

import java.awt.Component
import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Because of the safe calls, a component with no accessible context is neither read nor written.
 */
fun SwingModifier.accessibleDescription(description: String?): SwingModifier =
  then(
    PropertyElement(
      Component::class.java,
      description,
      { it.accessibleContext?.accessibleDescription },
      { c, v -> c.accessibleContext?.accessibleDescription = v }
    )
  )

fun SwingModifier.accessibleName(name: String?): SwingModifier =
  then(
    PropertyElement(
      Component::class.java,
      name,
      { it.accessibleContext?.accessibleName },
      { c, v -> c.accessibleContext?.accessibleName = v }
    )
  )

fun SwingModifier.mnemonic(mnemonic: Char): SwingModifier =
  then(MnemonicElement(mnemonic))
