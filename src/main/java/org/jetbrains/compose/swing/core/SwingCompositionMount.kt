/*
 * Ties a composition mounted on a Swing component to the snapshot observer its nodes share, so one
 * dispose call ends both.
 */
package org.jetbrains.compose.swing.core

import androidx.compose.runtime.Composition
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import kotlinx.coroutines.DisposableHandle

/**
 * A composition mounted on a Swing component, with the snapshot observer its nodes share; disposing
 * disposes both.
 */
class SwingCompositionMount internal constructor(
    private val composition: Composition,
    private val observer: SnapshotStateObserver,
) : DisposableHandle {
    /**
     * The composition is disposed before the observer is stopped and its recorded reads cleared.
     */
    override fun dispose() {
        composition.dispose()
        observer.stop()
        observer.clear()
    }
}
