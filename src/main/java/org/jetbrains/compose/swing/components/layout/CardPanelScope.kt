package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable

/**
 * DSL scope for declaring a CardLayout panel. Each [card] entry is a swappable child identified by a key.
 */
interface CardPanelScope {
    /**
     * A repeated key replaces the content declared earlier under that key.
     */
    fun card(key: String, content: @Composable () -> Unit)
}
