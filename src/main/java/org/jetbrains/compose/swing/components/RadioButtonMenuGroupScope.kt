/*
 * Defines how a radio menu group declares its options: each has text, a modifier and an optional
 * accelerator.
 */
package org.jetbrains.compose.swing.components

import javax.swing.KeyStroke

import org.jetbrains.compose.swing.modifier.SwingModifier

public interface RadioButtonMenuGroupScope {
    public fun option(
        text: String,
        modifier: SwingModifier = SwingModifier,
        accelerator: KeyStroke? = null
    )
}
