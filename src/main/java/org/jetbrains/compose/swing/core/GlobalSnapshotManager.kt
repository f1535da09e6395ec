package org.jetbrains.compose.swing.core

import androidx.compose.runtime.snapshots.Snapshot
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing

/**
 * Sends snapshot apply notifications on the Swing dispatcher after global snapshot writes.
 */
object GlobalSnapshotManager {
    private val started = AtomicBoolean(false)
    private val sent = AtomicBoolean(false)

    fun ensureStarted() {
        // Only the first call starts the consumer and the observer; later calls return at once.
        if (!started.compareAndSet(false, true)) return
        // One slot is enough: sent stays true until the consumer has taken the element, so trySend
        // never finds the channel full.
        val channel = Channel<Unit>(1)
        CoroutineScope(Dispatchers.Swing).launch {
            channel.consumeEach {
                // Reset before applying so that later writes schedule another notification
                sent.set(false)
                Snapshot.sendApplyNotifications()
            }
        }
        Snapshot.registerGlobalWriteObserver {
            // Snapshot::sendApplyNotifications is called on the Swing event thread,
            // not on the thread where the change occurred.
            if (sent.compareAndSet(false, true)) {
                channel.trySend(Unit)
            }
        }
    }
}
