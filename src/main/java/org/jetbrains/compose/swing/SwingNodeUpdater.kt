/*
 * Wraps Compose's node Updater so property callbacks get the SwingNodeHolder as receiver; set,
 * update and reconcile forward straight to it.
 */
package org.jetbrains.compose.swing

import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.awt.Component
import org.jetbrains.compose.swing.core.SwingNodeHolder

@JvmInline
value class SwingNodeUpdater<T : Component> @PublishedApi internal constructor(
    @PublishedApi internal val updater: Updater<SwingNodeHolder<T>>,
) {
    /**
     * Runs when the node is first created and whenever value differs from the previous
     * composition.
     */
    inline fun <V> set(value: V, crossinline block: SwingNodeHolder<T>.(V) -> Unit) {
        updater.set(value) {
            block(it)
        }
    }

    /**
     * Unlike set, skips initial creation and runs only when value later changes.
     */
    inline fun <V> update(value: V, crossinline block: SwingNodeHolder<T>.(V) -> Unit) {
        updater.update(value) {
            block(it)
        }
    }

    /**
     * Runs on every pass of the update lambda, whatever the values.
     */
    inline fun reconcile(crossinline block: SwingNodeHolder<T>.() -> Unit) {
        updater.reconcile {
            block()
        }
    }

    // Passes the holder's owner observer to the block on every reconcile.
    internal fun ownerObserver(block: T.(ownerObserver: SnapshotStateObserver?) -> Unit) {
        // The receiver here is the wrapped component, not the holder.
        updater.reconcile {
            component.block(ownerObserver)
        }
    }
}
