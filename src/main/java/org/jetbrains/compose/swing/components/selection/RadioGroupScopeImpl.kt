/*
 * Collects option calls as RadioGroupOption records in a private mutable list, exposed read-only
 * as options.
 */
package org.jetbrains.compose.swing.components.selection

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Keeps options in the order option was called.
 */
internal class RadioGroupScopeImpl : RadioGroupScope {
    private val mutableOptions = mutableListOf<RadioGroupOption>()
    /**
     * This is a read-only view of the same list, not a copy, so it also reflects option calls made
     * later.
     */
    val options: List<RadioGroupOption> get() = mutableOptions
    override fun option(
        text: String,
        modifier: SwingModifier,
    ) {
        // Duplicate texts are kept as separate entries.
        mutableOptions += RadioGroupOption(text, modifier)
    }
}

/**
 * Holds the arguments of one option call.
 */
internal class RadioGroupOption(
    val text: String,
    val modifier: SwingModifier,
)
