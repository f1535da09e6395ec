/*
 * A plain holder for one radio group option's text, modifier and accelerator.
 */
package org.jetbrains.compose.swing.components

import javax.swing.KeyStroke

import org.jetbrains.compose.swing.modifier.SwingModifier

internal class RadioButtonMenuOption(
    val text: String,
    val modifier: SwingModifier,
    val accelerator: KeyStroke?
)
