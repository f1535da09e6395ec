/*
 * Tests how SwingModifier listener and property elements are attached to, kept on and removed from
 * components created through Node. A table of listener families pairs a component factory with a
 * modifier that adds one listener and with a getter for the listeners registered on that kind. One
 * test drives every family through four rounds and counts identical instances. Another folds
 * chains with repeated, shared and reordered elements onto a button that counts addActionListener
 * calls, and then removes the node. The last test reads the root-cause message of errors taken
 * from the test when a modifier is put on a component it does not fit.
 */
package org.jetbrains.compose.swing.modifier

import androidx.compose.runtime.mutableStateOf
import java.awt.Color
import java.awt.Component
import java.awt.event.ActionListener
import java.awt.event.MouseAdapter
import javax.swing.JButton
import javax.swing.JInternalFrame
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollBar
import javax.swing.JSlider
import javax.swing.JTextField
import javax.swing.JTree
import javax.swing.text.AbstractDocument
import org.jetbrains.compose.swing.modifier.appearance.background
import org.jetbrains.compose.swing.modifier.listener.*
import org.jetbrains.compose.swing.uiTest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * The suppression covers the unchecked cast of the family list to Family<Component>.
 */
@Suppress("UNCHECKED_CAST")
class ListenerModifierTest {
    /**
     * The same instance is passed to every family's add and cast there to that family's listener
     * interface.
     */
    private val l = anyListener

    /** A listener family: the component, the modifier adding a listener, and the listeners registered there. */
    private class Family<C : Component>(val factory: () -> C, val add: (Any) -> SwingModifier, val registered: C.() -> Array<*>)

    /**
     * Each family is typed by its own component, so the list is cast once to let the test call
     * registered on any component.
     */
    private val families = listOf(
        Family({ JButton() }, { SwingModifier.actionListener(it as ActionListener) }) { actionListeners },
        Family({ JSlider() }, { SwingModifier.changeListener(it as javax.swing.event.ChangeListener) }) { changeListeners },
        Family({ JTextField() }, { SwingModifier.documentListener(it as javax.swing.event.DocumentListener) }) {
            (document as AbstractDocument).documentListeners
        },
        Family({ JLabel() }, { SwingModifier.propertyChangeListener("text", it as java.beans.PropertyChangeListener) }) {
            // Only the listeners for the "text" property are read, since the modifier registers
            // for that property name.
            getPropertyChangeListeners("text")
        },
        Family({ JTextField() }, { SwingModifier.caretListener(it as javax.swing.event.CaretListener) }) { caretListeners },
        Family({ JScrollBar() }, { SwingModifier.adjustmentListener(it as java.awt.event.AdjustmentListener) }) { adjustmentListeners },
        Family({ JList<String>() }, { SwingModifier.listSelectionListener(it as javax.swing.event.ListSelectionListener) }) {
            listSelectionListeners
        },
        Family({ JInternalFrame() }, { SwingModifier.internalFrameListener(it as javax.swing.event.InternalFrameListener) }) {
            internalFrameListeners
        },
        Family({ JPanel() }, { SwingModifier.mouseListener(it as java.awt.event.MouseListener) }) { mouseListeners },
        Family({ JPanel() }, { SwingModifier.mouseMotionListener(it as java.awt.event.MouseMotionListener) }) { mouseMotionListeners },
        Family({ JPanel() }, { SwingModifier.mouseWheelListener(it as java.awt.event.MouseWheelListener) }) { mouseWheelListeners },
        Family({ JPanel() }, { SwingModifier.keyListener(it as java.awt.event.KeyListener) }) { keyListeners },
        Family({ JPanel() }, { SwingModifier.focusListener(it as java.awt.event.FocusListener) }) { focusListeners },
        Family({ JPanel() }, { SwingModifier.componentListener(it as java.awt.event.ComponentListener) }) { componentListeners },
        Family({ JPanel() }, { SwingModifier.hierarchyListener(it as java.awt.event.HierarchyListener) }) { hierarchyListeners },
        Family({ JPanel() }, { SwingModifier.containerListener(it as java.awt.event.ContainerListener) }) { containerListeners },
        Family({ JTree() }, { SwingModifier.treeExpansionListener(it as javax.swing.event.TreeExpansionListener) }) {
            treeExpansionListeners
        },
        Family({ JTree() }, { SwingModifier.treeSelectionListener(it as javax.swing.event.TreeSelectionListener) }) {
            treeSelectionListeners
        },
    ) as List<Family<Component>>

    /** Every family adds its listener once, keeps it over recompositions, swaps it for a new one and removes it. */
    @Test
    fun everyListenerFamilyIsAddedKeptSwappedAndRemoved() {
        // The round selects which chain each node gets in the current composition.
        val round = mutableStateOf(0)
        // other must be a different instance from l, so that a swap can be told apart from a keep.
        val other = newListener()
        // Each factory stores its component here, so the test body can query the listeners of the
        // node's component.
        val components = arrayOfNulls<Component>(families.size)
        uiTest({
            val r = round.value
            families.forEachIndexed { i, f ->
                // A new chain each round: 0 and 1 add l, 2 another instance, 3 drops the modifier.
                Node({ f.factory().also { components[i] = it } }, if (r < 2) f.add(l) else if (r == 2) f.add(other) else SwingModifier)
            }
        }) {
            // Counting by identity (===) per family shows exactly how many times this instance is
            // registered.
            fun counts(x: Any) = edt { families.mapIndexed { i, f -> f.registered(components[i]!!).count { it === x } } }
            assertEquals(List(families.size) { 1 }, counts(l))
            round.value = 1
            settle()
            // Round 1 builds a new chain with the same l, and the count stays at 1, so the
            // listener was not added again.
            assertEquals(List(families.size) { 1 }, counts(l))
            round.value = 2
            settle()
            // Round 2 must remove l and register other once, on every family.
            assertEquals(List(families.size) { 0 } to List(families.size) { 1 }, counts(l) to counts(other))
            round.value = 3
            settle()
            // Round 3 drops the modifier, so other must be gone everywhere.
            assertEquals(List(families.size) { 0 }, counts(other))
        }
    }

    /**
     * Counting addActionListener calls separates a listener that was kept from one that was
     * removed and added again.
     */
    private class CountingButton : JButton() {
        var adds = 0

        override fun addActionListener(l: ActionListener?) {
            adds++
            super.addActionListener(l)
        }
    }

    /**
     * The fold: the later element of a key wins and a record is rebound, not recreated (the own
     * background comes back); additive elements are kept by position, with no re-add for the same
     * instance and kind; a shared instance that changes kind moves; release restores and removes all.
     */
    @Test
    fun foldReplacesByKeyKeepsAdditivePositionsAndRestoresOnRelease() {
        // The chain is the modifier under test, and shown allows the whole node to be removed at
        // the end.
        val chain = mutableStateOf<SwingModifier>(SwingModifier)
        val shown = mutableStateOf(true)
        val a = ActionListener {}
        val b = ActionListener {}
        val m = object : MouseAdapter() {}
        lateinit var button: CountingButton
        uiTest({ if (shown.value) Node({ CountingButton().also { button = it } }, chain.value) }) {
            // This is the button's background before any modifier, which must come back once the
            // background elements are dropped.
            val own = edt { button.background }
            fun state() = edt {
                listOf(button.background, button.actionListeners.toSet(), m in button.mouseListeners, m in button.mouseMotionListeners, button.adds)
            }
            // RED and then BLUE share one key, so BLUE should win. The same m is used as both a
            // mouse listener and a mouse motion listener.
            chain.value = SwingModifier.background(Color.RED).background(Color.BLUE).actionListener(a).actionListener(b)
                .mouseListener(m).mouseMotionListener(m)
            settle()
            // There are two adds, one each for a and b.
            assertEquals(listOf(Color.BLUE, setOf(a, b), true, true, 2), state())
            // GREEN replaces BLUE. a and b stay at the same positions, so the add count stays at
            // 2. m remains only as a motion listener.
            chain.value = SwingModifier.background(Color.GREEN).actionListener(a).actionListener(b).mouseMotionListener(m)
            settle()
            assertEquals(listOf(Color.GREEN, setOf(a, b), false, true, 2), state())
            // With the background element gone, the button's own background is restored.
            chain.value = SwingModifier.actionListener(a)
            settle()
            assertEquals(listOf(own, setOf(a), false, false, 2), state())
            // b now takes a's position, so a is removed and b is added. Since b was already
            // registered, it is kept and not re-added, which makes the count 3.
            chain.value = SwingModifier.background(Color.RED).actionListener(b)
            settle()
            assertEquals(listOf(Color.RED, setOf(b), false, false, 3), state())
            // Removing the node must restore the background and remove every listener it added.
            shown.value = false
            settle()
            assertEquals(listOf(own, emptySet<ActionListener>(), false, false, 3), state())
        }
    }

    /** A modifier on a component it does not fit fails with the element's own message. */
    @Test
    fun modifierOnTheWrongComponentFails() {
        // The node starts with before and only then switches to modifier, so the failure happens
        // on an update rather than on the first composition.
        fun failure(modifier: SwingModifier, before: SwingModifier = SwingModifier): String? {
            val on = mutableStateOf(false)
            var message: String? = null
            uiTest({ Node({ JLabel() }, if (on.value) modifier else before) }) {
                on.value = true
                settle()
                // This follows each error's cause chain to the last cause and takes the first
                // error that yields a message.
                message = takeErrors().firstNotNullOfOrNull { generateSequence(it) { e -> e.cause }.last().message }
            }
            return message
        }
        assertEquals(
            "changeListener requires a component that fires change events (JSlider, JSpinner, JTabbedPane, " +
                "JProgressBar, AbstractButton, JViewport), but the component is a javax.swing.JLabel",
            failure(SwingModifier.changeListener {}),
        )
        // This message names the element class and the JTextComponent target it requires.
        val wrongTarget = "Modifier element org.jetbrains.compose.swing.modifier.listener.InstanceListenerElement requires a " +
            "javax.swing.text.JTextComponent target, but the component is a javax.swing.JLabel"
        assertEquals(wrongTarget, failure(SwingModifier.caretListener {}))
        // Also where the caret listener takes over the record of a listener that fits.
        assertEquals(wrongTarget, failure(SwingModifier.caretListener {}, before = SwingModifier.mouseListener(object : MouseAdapter() {})))
    }
}
