/*
 * Test harness that runs a real composed window on its own application thread and drives it from
 * the test thread. uiTest starts the application and waits on a latch until the content first
 * composes and captures the JFrame. It then hands a UiTest to the test body, calling settle before
 * and after. UiTest runs code on the event thread through edt, waits for recomposition with
 * settle, and finds components by walking the component tree. Uncaught exceptions from every
 * thread are collected into one shared list during the test, and the first one fails the test
 * unless takeErrors has already cleared it.
 */
package org.jetbrains.compose.swing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import java.awt.Component
import java.awt.Container
import java.awt.Dimension
import java.awt.Window
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.JFrame
import javax.swing.JMenu
import javax.swing.SwingUtilities
import kotlin.concurrent.thread
import org.jetbrains.compose.swing.window.WindowScope
import org.jetbrains.compose.swing.window.application
import org.jetbrains.compose.swing.window.rememberWindowState
import org.jetbrains.compose.swing.window.Window as ComposedWindow

/**
 * Composes [content] in a real window through `application { Window { } }`, runs [test] off the event
 * thread, then exits the application. Fails with the first uncaught error the test did not take.
 */
fun uiTest(content: @Composable WindowScope.() -> Unit, test: UiTest.() -> Unit) {
    val errors = Collections.synchronizedList(ArrayList<Throwable>())
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    // Replaced for the whole test so errors thrown on the event thread or during recomposition
    // land in errors; the previous handler is put back in finally.
    Thread.setDefaultUncaughtExceptionHandler { _, e -> errors += e }
    var frame: JFrame? = null
    var exit: () -> Unit = {}
    val started = CountDownLatch(1)
    val app = thread(name = "application") {
        application {
            exit = ::exitApplication
            ComposedWindow(::exitApplication, rememberWindowState(size = Dimension(480, 360)), title = "test") {
                // This runs every time the content recomposes, not only the first time; counting
                // the latch down past zero has no effect.
                frame = rootPane.parent as JFrame
                started.countDown()
                content()
            }
        }
    }
    try {
        // Gives the application thread twenty seconds to compose the content once before frame is
        // read.
        check(started.await(20, TimeUnit.SECONDS)) { "the application did not start" }
        val ui = UiTest(frame!!, errors)
        ui.settle()
        ui.test()
        ui.settle()
        errors.firstOrNull()?.let { throw AssertionError("uncaught: $it", it) }
    } finally {
        // exit runs on the event thread; runCatching keeps a failing exit from becoming an
        // uncaught error there.
        SwingUtilities.invokeLater { runCatching { exit() } }
        app.join(10_000)
        Thread.setDefaultUncaughtExceptionHandler(previous)
    }
}

class UiTest(val window: JFrame, private val errors: MutableList<Throwable>) {
    /** Applies snapshot writes and waits until recomposition and the event thread are idle. */
    fun settle() {
        var idle = 0
        repeat(500) {
            edt { Snapshot.sendApplyNotifications() }
            val busy = edt { Recomposer.runningRecomposers.value.any { it.hasPendingWork } }
            idle = if (busy) 0 else idle + 1
            // Three idle checks in a row, 5 ms apart, count as settled; after 500 rounds it
            // returns without failing even if work is still pending.
            if (idle == 3) return
            Thread.sleep(5)
        }
    }

    fun <R> edt(block: () -> R): R {
        if (SwingUtilities.isEventDispatchThread()) return block()
        var result: Result<R>? = null
        // invokeAndWait would wrap an exception in InvocationTargetException; capturing it in a
        // Result lets getOrThrow rethrow the block's own exception on the caller's thread.
        SwingUtilities.invokeAndWait { result = runCatching(block) }
        return result!!.getOrThrow()
    }

    /** The uncaught errors so far, which no longer fail the test. */
    fun takeErrors(): List<Throwable> = synchronized(errors) { errors.toList().also { errors.clear() } }

    inline fun <reified C : Component> find(index: Int = 0): C = findAll<C>()[index]

    inline fun <reified C : Component> findAll(): List<C> = edt { tree(window).filterIsInstance<C>() }

    /** Every component under [root] depth first, menus' items and owned windows included. */
    fun tree(root: Component): List<Component> = buildList {
        fun walk(c: Component) {
            add(c)
            when (c) {
                is JMenu -> c.menuComponents.forEach(::walk)
                is Container -> c.components.forEach(::walk)
            }
            // Owned windows such as dialogs and popups are walked after a component's children, so
            // they come later in the list and in find's indexing.
            if (c is Window) c.ownedWindows.forEach(::walk)
        }
        walk(root)
    }
}
