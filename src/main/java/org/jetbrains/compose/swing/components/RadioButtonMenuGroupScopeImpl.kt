/*
 * Collects the options declared in a radio menu group into a list, in the order of the option
 * calls.
 */
package org.jetbrains.compose.swing.components

import javax.swing.KeyStroke

import org.jetbrains.compose.swing.modifier.SwingModifier

internal class RadioButtonMenuGroupScopeImpl : RadioButtonMenuGroupScope {
    private val mutableOptions = mutableListOf<RadioButtonMenuOption>()
    /**
     * A read-only view of the same backing list, so it reflects any later option calls.
     */
    val options: List<RadioButtonMenuOption> get() = mutableOptions
    override fun option(
        text: String,
        modifier: SwingModifier,
        accelerator: KeyStroke?
    ) {
        mutableOptions += RadioButtonMenuOption(text, modifier, accelerator)
    }
}
