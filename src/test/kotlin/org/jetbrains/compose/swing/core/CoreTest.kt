/*
 * Tests for the core of the library: the application loop and window state, SwingNode children and
 * their release, the value handshake between a declaration and a user change, dialogs, menu bars
 * and interop hosts. Most tests run through uiTest. The first one drives application on its own
 * thread to check that it returns after exitApplication. eventually retries event-thread
 * assertions, because window geometry and visibility arrive through asynchronous native events
 * that settle does not cover.
 */
package org.jetbrains.compose.swing.core

import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.awt.Dimension
import java.awt.Frame
import java.awt.event.ActionListener
import java.awt.event.WindowEvent
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.JCheckBox
import javax.swing.JDialog
import javax.swing.JFrame
import javax.swing.JLabel
import javax.swing.JMenu
import javax.swing.JMenuBar
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlin.concurrent.thread
import org.jetbrains.compose.swing.MenuNode
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.declare
import org.jetbrains.compose.swing.rememberAppliedValue
import org.jetbrains.compose.swing.setContentAsInteropHost
import org.jetbrains.compose.swing.uiTest
import org.jetbrains.compose.swing.window.Dialog
import org.jetbrains.compose.swing.window.DialogState
import org.jetbrains.compose.swing.window.MenuBar
import org.jetbrains.compose.swing.window.Window
import org.jetbrains.compose.swing.window.WindowPosition
import org.jetbrains.compose.swing.window.WindowState
import org.jetbrains.compose.swing.window.application
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CoreTest {
    /** Runs [check] on the event thread until it passes, for at most ten seconds. */
    private fun eventually(check: () -> Unit) {
        // 10_000_000_000 ns is ten seconds.
        val end = System.nanoTime() + 10_000_000_000
        while (true) {
            try {
                // invokeAndWait wraps a failing check in InvocationTargetException; once time runs
                // out, the check's own failure is rethrown.
                return SwingUtilities.invokeAndWait(check)
            } catch (e: InvocationTargetException) {
                if (System.nanoTime() > end) throw e.cause!!
                Thread.sleep(20)
            }
        }
    }

    @Test
    fun `application opens a window that follows its state both ways and returns on exit`() {
        val state = WindowState(WindowPosition.Absolute(20, 30), Dimension(300, 200))
        var frame: JFrame? = null
        var closeRequests = 0
        var exit: () -> Unit = {}
        val opened = CountDownLatch(1)
        // application returns only on exit, so it runs on its own thread, and the end of the test
        // checks that this thread finishes.
        val app = thread {
            application {
                exit = ::exitApplication
                Window(onCloseRequest = { closeRequests++ }, state = state, title = "Hello") {
                    frame = rootPane.parent as JFrame
                    opened.countDown()
                }
            }
        }
        assertTrue(opened.await(20, TimeUnit.SECONDS))
        eventually {
            assertTrue(frame!!.isShowing)
            assertEquals("Hello", frame!!.title)
            assertEquals(Dimension(300, 200), frame!!.size)
        }
        // Set again on each try: without a window manager, a late configure event of the first show
        // can put the old bounds back.
        eventually {
            frame!!.setSize(320, 240); frame!!.setLocation(50, 60)
            // A frame changed by hand writes back to state: size 320 by 240 at 50, 60.
            assertEquals(Dimension(320, 240), state.size); assertEquals(WindowPosition.Absolute(50, 60), state.position)
        }
        state.size = Dimension(350, 250)
        state.position = WindowPosition.Absolute(70, 80)
        state.extendedState = Frame.ICONIFIED
        // State written from the test thread reaches the frame through recomposition, extended
        // state included.
        eventually { assertEquals(Dimension(350, 250), frame!!.size); assertEquals(70, frame!!.x); assertEquals(Frame.ICONIFIED, frame!!.extendedState) }
        // A state-change event from ICONIFIED to NORMAL writes NORMAL back into state.
        SwingUtilities.invokeAndWait { frame!!.dispatchEvent(WindowEvent(frame, WindowEvent.WINDOW_STATE_CHANGED, Frame.ICONIFIED, Frame.NORMAL)) }
        eventually { assertEquals(Frame.NORMAL, state.extendedState) }
        // Closing is only reported; onCloseRequest here just counts, so the frame stays open.
        SwingUtilities.invokeAndWait { frame!!.dispatchEvent(WindowEvent(frame, WindowEvent.WINDOW_CLOSING)) }
        assertEquals(1, closeRequests)
        // exit runs on the event thread; afterwards the thread must end within ten seconds and the
        // frame must no longer be displayable.
        SwingUtilities.invokeLater { exit() }
        app.join(10_000)
        assertFalse(app.isAlive)
        assertFalse(frame!!.isDisplayable)
    }

    @Test
    fun `content shows as Swing children in order, follows state and releases removed nodes`() {
        val items = mutableStateListOf("a", "b", "c")
        var text by mutableStateOf("x")
        val released = ArrayList<String>()
        uiTest({
            SwingNode(factory = { JPanel() }, update = {}) {
                SwingNode(factory = { JLabel() }, update = { set(text) { component.text = it } })
                items.forEach { item ->
                    key(item) { SwingNode(factory = { JLabel(item) }, update = {}, onRelease = { released += it.text }) }
                }
            }
        }) {
            // The outer panel is picked by its four children, because the window holds other
            // JPanels too.
            val panel = findAll<JPanel>().first { it.componentCount == 4 }
            fun texts() = edt { panel.components.map { (it as JLabel).text } }
            assertEquals(listOf("x", "a", "b", "c"), texts())
            text = "y"
            // Both changes are applied in one settle; removing b releases only b's node.
            items.removeAt(1)
            settle()
            assertEquals(listOf("y", "a", "c"), texts())
            assertEquals(listOf("b"), released)
            // d goes first among the items, which is second among the children after the text
            // label.
            items.add(0, "d")
            settle()
            assertEquals(listOf("y", "d", "a", "c"), texts())
        }
    }

    @Test
    fun `a declared value reaches the component and a user change reaches the state`() {
        var checked by mutableStateOf(true)
        uiTest({
            val applied = rememberAppliedValue(checked)
            // The box's new value goes to checked only when applied.observed returns true for it.
            val listener = ActionListener { e -> (e.source as JCheckBox).isSelected.let { if (applied.observed(it)) checked = it } }
            SwingNode(factory = { JCheckBox().apply { addActionListener(listener) } }, update = {
                declare(checked, applied, JCheckBox::isSelected, JCheckBox::setSelected)
            })
        }) {
            val box = find<JCheckBox>()
            assertTrue(edt { box.isSelected })
            edt { box.doClick() }
            settle()
            // The click reaches the state: checked becomes false.
            assertFalse(checked)
            checked = true
            settle()
            assertTrue(edt { box.isSelected })
        }
    }

    @Test
    fun `a dialog is owned by its window, follows visible and its state, and reports close requests`() {
        var visible by mutableStateOf(true)
        var modality by mutableStateOf(java.awt.Dialog.ModalityType.MODELESS)
        val state = DialogState(size = Dimension(200, 100))
        var closeRequests = 0
        uiTest({
            Dialog(onCloseRequest = { closeRequests++ }, state = state, title = "D", modality = modality, visible = visible) {
                SwingNode(factory = { JLabel("inside") }, update = {})
            }
        }) {
            val dialog = find<JDialog>()
            // The dialog's owner is the window uiTest composed.
            assertSame(window, edt { dialog.owner })
            assertTrue(edt { dialog.isVisible })
            assertEquals("inside", find<JLabel>().text)
            edt { dialog.setSize(220, 110) }
            settle()
            // Resizing the dialog by hand writes the new size back into its state.
            assertEquals(Dimension(220, 110), state.size)
            modality = java.awt.Dialog.ModalityType.APPLICATION_MODAL
            settle()
            // A new modality is applied to the existing dialog.
            assertEquals(java.awt.Dialog.ModalityType.APPLICATION_MODAL, edt { dialog.modalityType })
            visible = false
            settle()
            assertFalse(edt { dialog.isVisible })
            edt { dialog.dispatchEvent(WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)) }
            // The close request is reported synchronously, within the dispatch.
            assertEquals(1, closeRequests)
        }
    }

    @Test
    fun `a menu bar is installed, restored when it leaves, and a second one fails`() {
        // shown is the number of MenuBar declarations; 2 declares two at once.
        var shown by mutableStateOf(0)
        uiTest({
            repeat(shown) {
                MenuBar { MenuNode(factory = { JMenu("File") }, update = {}) { MenuNode(factory = { JMenu("Recent") }, update = {}) } }
            }
        }) {
            val before = JMenuBar()
            // A menu bar set outside Compose before any declaration.
            edt { window.jMenuBar = before }
            shown = 1
            settle()
            val bar = edt { window.jMenuBar }
            assertEquals("File", edt { bar.getMenu(0).text })
            assertEquals("Recent", edt { bar.getMenu(0).getMenuComponent(0).let { (it as JMenu).text } })
            shown = 0
            settle()
            // When the declaration leaves, the earlier bar is put back.
            assertSame(before, edt { window.jMenuBar })
            shown = 2
            settle()
            // Two declarations fail through an uncaught error; taking it here keeps uiTest from
            // failing the test on it.
            assertTrue(takeErrors().any { it.message!!.startsWith("Two MenuBar { } declarations") })
        }
    }

    @Test
    fun `a container made outside Compose gets composed content once it joins a composed window`() {
        val outside = JPanel()
        uiTest({ SwingNode(factory = { JPanel() }, update = {}) }) {
            // Set on a panel that is in no window yet, so no content appears.
            edt { outside.setContentAsInteropHost { SwingNode(factory = { JLabel("late") }, update = {}) } }
            settle()
            assertEquals(0, edt { outside.componentCount })
            // Adds the panel under the last JPanel in tree order, inside the composed window,
            // after which the waiting content is composed.
            edt { find<JPanel>(findAll<JPanel>().size - 1).add(outside) }
            settle()
            assertEquals("late", edt { (outside.getComponent(0) as JLabel).text })
        }
    }
}
