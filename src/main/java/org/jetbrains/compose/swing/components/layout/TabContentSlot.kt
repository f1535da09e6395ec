package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable

/**
 * Composable body of a tab: renders the content declared for [tab].
 */
internal class TabContentSlot(
    private val tab: TabDeclaration,
) {
    @Composable
    operator fun invoke() {
        // Runs whatever content the declaration holds at composition time.
        tab.content()
    }
}
