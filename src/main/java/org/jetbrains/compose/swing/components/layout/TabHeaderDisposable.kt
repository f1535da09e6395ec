package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.DisposableEffectResult

import javax.swing.JPanel
import javax.swing.JTabbedPane

import kotlinx.coroutines.DisposableHandle

/**
 * Disposes [handle] and removes [host] as tab component from [pane] while it
 * still is one.
 */
internal class TabHeaderDisposable(
    private val handle: DisposableHandle,
    private val pane: JTabbedPane?,
    private val host: JPanel,
) : DisposableEffectResult {
    override fun dispose() {
        // The handle is disposed first, even if the header is no longer in the pane.
        handle.dispose()
        val indexOfComponent = pane?.indexOfTabComponent(host) ?: -1
        // Clears the tab component only while host still occupies a tab; -1 means it was already
        // replaced or removed.
        if (indexOfComponent >= 0 && pane != null) {
            pane.setTabComponentAt(indexOfComponent, null)
        }
    }
}
