/*
 * Declares the scope in which a radio group's options are listed, each by its text and an optional
 * modifier.
 */
package org.jetbrains.compose.swing.components.selection

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Each option call declares one radio button of the group.
 */
public interface RadioGroupScope {
    public fun option(
        text: String,
        modifier: SwingModifier = SwingModifier,
    )
}
