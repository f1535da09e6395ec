/*
 * Collects card contents by key; registering the same key again replaces its earlier content.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable

internal class CardPanelScopeImpl : CardPanelScope {
    val cards = mutableMapOf<String, @Composable () -> Unit>()
    override fun card(key: String, content: @Composable () -> Unit) { cards[key] = content }
}
