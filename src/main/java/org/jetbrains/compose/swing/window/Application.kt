/*
 * Starts a composition for the application's windows and blocks the calling thread until the
 * application exits. The recomposer, its frame clock and the composition are all made on the Swing
 * event thread, and changes are applied there. exitApplication tears them down in order and
 * releases the latch the caller waits on.
 */
package org.jetbrains.compose.swing.window

import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import java.util.concurrent.CountDownLatch
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing
import org.jetbrains.compose.swing.core.GlobalSnapshotManager
import org.jetbrains.compose.swing.core.SwingApplier
import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Runs [content], which declares the application's windows, recomposing on the Swing event thread.
 * Returns when [ApplicationScope.exitApplication] is called. Call it from the main thread, not the
 * event thread.
 */
fun application(content: @Composable ApplicationScope.() -> Unit) {
    // Started before the composition is built.
    GlobalSnapshotManager.ensureStarted()
    // Counted down only by exitApplication; the caller waits on it below.
    val exited = CountDownLatch(1)
    SwingUtilities.invokeLater {
        // lateinit because the clock's callback refers to the clock before it is assigned.
        lateinit var clock: BroadcastFrameClock
        // When the recomposer waits for a frame, a frame stamped with the current time is sent on
        // the next turn of the event thread.
        clock = BroadcastFrameClock { SwingUtilities.invokeLater { clock.sendFrame(System.nanoTime()) } }
        // The clock is part of the context, so the recomposer finds it as its frame clock and
        // recomposes on the Swing thread.
        val coroutineScope = CoroutineScope(Dispatchers.Swing + clock)
        val recomposer = Recomposer(coroutineScope.coroutineContext)
        coroutineScope.launch { recomposer.runRecomposeAndApplyChanges() }
        // Windows emit no nodes into this composition, so its root holds a panel that is never shown.
        val composition = Composition(SwingApplier(SwingNodeHolder(JPanel()), null), recomposer)
        val scope = object : ApplicationScope {
            override fun exitApplication() {
                // The composition is disposed first, so window hosts run their disposal before the
                // recomposer and scope are cancelled.
                composition.dispose()
                recomposer.cancel()
                coroutineScope.cancel()
                // Released last, so application returns only after the teardown above.
                exited.countDown()
            }
        }
        composition.setContent { scope.content() }
    }
    // Blocks until exitApplication runs; calling this on the event thread would stop the setup
    // queued above from ever running.
    exited.await()
}
