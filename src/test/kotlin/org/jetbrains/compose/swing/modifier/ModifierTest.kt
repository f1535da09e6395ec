/*
 * Checks that SwingModifier elements set Swing component properties, listeners and focus, and that
 * removing them gives each component its own values back. Most property tests go through
 * appliesAndRestores. It composes one component inside a null-layout panel and flips a state flag
 * to attach and then detach a modifier chain. It compares the values read through edt at each
 * stage. Callback tests send real AWT events through dispatchEvent or doClick, and change state
 * between events to see which lambdas run. Every state change is followed by settle before the
 * component is read again.
 */
package org.jetbrains.compose.swing.modifier

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import java.awt.Color
import java.awt.Component
import java.awt.ComponentOrientation
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.Insets
import java.awt.Rectangle
import java.awt.event.MouseEvent
import java.lang.reflect.Proxy
import javax.swing.BorderFactory
import javax.swing.ImageIcon
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField
import javax.swing.SwingConstants
import javax.swing.text.AttributeSet
import javax.swing.text.DocumentFilter
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.UiTest
import org.jetbrains.compose.swing.components.Canvas
import org.jetbrains.compose.swing.modifier.accessibility.accessibleDescription
import org.jetbrains.compose.swing.modifier.accessibility.accessibleName
import org.jetbrains.compose.swing.modifier.accessibility.labelFor
import org.jetbrains.compose.swing.modifier.accessibility.labelTarget
import org.jetbrains.compose.swing.modifier.accessibility.mnemonic
import org.jetbrains.compose.swing.modifier.accessibility.rememberLabelTarget
import org.jetbrains.compose.swing.modifier.appearance.*
import org.jetbrains.compose.swing.modifier.interaction.*
import org.jetbrains.compose.swing.modifier.layout.*
import org.jetbrains.compose.swing.uiTest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Emits the component [factory] builds, with [modifier], as a user-built node. */
@Composable
internal fun <C : Component> Node(factory: () -> C, modifier: SwingModifier = SwingModifier, content: @Composable () -> Unit = {}) =
    SwingNode(factory, update = { applyModifier(modifier) }, content = { content() })

/**
 * These are the interfaces the proxy listener implements, so it can be passed wherever a modifier
 * takes any one of these listener types.
 */
private val LISTENER_TYPES = arrayOf(
    java.awt.event.ActionListener::class.java, javax.swing.event.ChangeListener::class.java,
    javax.swing.event.DocumentListener::class.java, java.beans.PropertyChangeListener::class.java,
    javax.swing.event.CaretListener::class.java, java.awt.event.AdjustmentListener::class.java,
    javax.swing.event.ListSelectionListener::class.java, javax.swing.event.InternalFrameListener::class.java,
    java.awt.event.MouseListener::class.java, java.awt.event.MouseMotionListener::class.java,
    java.awt.event.MouseWheelListener::class.java, java.awt.event.KeyListener::class.java,
    java.awt.event.FocusListener::class.java, java.awt.event.ComponentListener::class.java,
    java.awt.event.HierarchyListener::class.java, java.awt.event.ContainerListener::class.java,
    javax.swing.event.TreeExpansionListener::class.java, javax.swing.event.TreeSelectionListener::class.java,
)

/** One object that is every listener the modifiers take; it does nothing. */
internal val anyListener: Any = newListener()

/**
 * equals compares identity, hashCode uses the identity hash and toString returns "listener". Every
 * other call, including each listener callback, returns null and does nothing. Each call builds a
 * distinct object, so two results are never equal.
 */
internal fun newListener(): Any = Proxy.newProxyInstance(
    ModifierTest::class.java.classLoader,
    LISTENER_TYPES,
) { proxy, method, args ->
    when (method.name) {
        "equals" -> proxy === args[0]
        "hashCode" -> System.identityHashCode(proxy)
        "toString" -> "listener"
        else -> null
    }
}

class ModifierTest {
    /**
     * Composes [factory]'s component in a null-layout panel and switches [modifier] on and off: [read]
     * gives [expected], then the component's own values again.
     */
    private fun <C : Component> appliesAndRestores(factory: () -> C, modifier: SwingModifier, expected: List<Any?>, read: C.() -> List<Any?>) {
        // It starts false, so the first read captures the component's own values before any
        // modifier has touched it.
        val on = mutableStateOf(false)
        // It is assigned inside the factory when the component is built, and it is read only after
        // composition has run.
        lateinit var c: C
        // The outer JPanel has no layout manager, so bounds set by the geometry modifiers are not
        // overwritten by a layout pass. The inner node gets either the chain or the empty
        // SwingModifier.
        uiTest({ Node({ JPanel(null) }) { Node({ factory().also { c = it } }, if (on.value) modifier else SwingModifier) } }) {
            // This snapshot of the unmodified values is taken in the same order as expected.
            val own = edt { c.read() }
            // Once the chain is attached, the values must equal expected element by element, in
            // the order read lists them.
            on.value = true
            settle()
            assertEquals(expected, edt { c.read() })
            // Detaching must bring back the snapshot exactly, not the modifier's values or some
            // other default.
            on.value = false
            settle()
            assertEquals(own, edt { c.read() })
        }
    }

    @Test
    fun appearanceSetsAndRestores() {
        // Every value here differs from the component's defaults, so a read can only match
        // expected if the modifier set it.
        val lined = BorderFactory.createEmptyBorder(1, 2, 3, 4)
        val image = ImageIcon(java.awt.image.BufferedImage(4, 4, 1))
        val hand = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
        val serif = Font(Font.SERIF, Font.BOLD, 17)
        // A JLabel starts left and centre aligned with no icon, so RIGHT, TOP and the icon all
        // differ from its own values, and the restore step really changes them.
        appliesAndRestores(
            { JLabel("x", SwingConstants.LEFT) },
            SwingModifier.background(Color.RED).foreground(Color.BLUE).font(serif).border(lined).cursor(hand)
                .opaque(true).icon(image).horizontalAlignment(SwingConstants.RIGHT).verticalAlignment(SwingConstants.TOP),
            listOf(Color.RED, Color.BLUE, serif, lined, hand, true, image, SwingConstants.RIGHT, SwingConstants.TOP),
        ) { listOf(background, foreground, font, border, cursor, isOpaque, icon, horizontalAlignment, verticalAlignment) }
        // A JButton paints its border and focus and fills its content area by default, so each
        // false is a visible change.
        appliesAndRestores(
            { JButton("b") },
            SwingModifier.margin(Insets(9, 8, 7, 6)).borderPainted(false).contentAreaFilled(false).focusPainted(false),
            listOf(Insets(9, 8, 7, 6), false, false, false),
        ) { listOf(margin, isBorderPainted, isContentAreaFilled, isFocusPainted) }
        appliesAndRestores(
            { JTextField("t") },
            SwingModifier.caretColor(Color.RED).selectionColor(Color.GREEN).selectedTextColor(Color.BLUE)
                .disabledTextColor(Color.ORANGE).margin(Insets(1, 1, 1, 1)).horizontalAlignment(SwingConstants.CENTER),
            listOf(Color.RED, Color.GREEN, Color.BLUE, Color.ORANGE, Insets(1, 1, 1, 1), SwingConstants.CENTER),
        ) { listOf(caretColor, selectionColor, selectedTextColor, disabledTextColor, margin, horizontalAlignment) }
    }

    /**
     * Once the appearance chain is removed, the Canvas must not keep an explicit colour or font.
     * AWT inherits foreground, background and font from the parent while they are unset.
     */
    @Test
    fun appearanceRemovedFromACanvasFollowsItsParentAgain() {
        val on = mutableStateOf(false)
        lateinit var panel: JPanel
        uiTest({
            Node({ JPanel(null).also { panel = it } }) {
                Canvas(if (on.value) SwingModifier.foreground(Color.RED).background(Color.GREEN).font(Font(Font.SERIF, Font.BOLD, 17)) else SwingModifier) { _, _ -> }
            }
        }) {
            on.value = true
            settle()
            on.value = false
            settle()
            // The panel's colour is changed only after removal, so an ORANGE canvas foreground
            // proves the value is inherited and not copied.
            edt { panel.foreground = Color.ORANGE }
            val canvas = panel.getComponent(0)
            // The three is...Set flags being false means the properties were reset to unset, not
            // set to the parent's value of that moment.
            assertEquals(listOf(Color.ORANGE, false, false, false), edt { listOf(canvas.foreground, canvas.isForegroundSet, canvas.isBackgroundSet, canvas.isFontSet) })
        }
    }

    @Test
    fun layoutSetsAndRestores() {
        // preferredSize and maximumSize take a width and a height, while minimumSize takes a
        // Dimension. All three read back as Dimension values.
        appliesAndRestores(
            { JPanel() },
            SwingModifier.preferredSize(33, 44).minimumSize(Dimension(5, 6)).maximumSize(70, 80).visible(false)
                .alignmentX(0.25f).alignmentY(0.75f).componentOrientation(ComponentOrientation.RIGHT_TO_LEFT),
            listOf(Dimension(33, 44), Dimension(5, 6), Dimension(70, 80), false, 0.25f, 0.75f, ComponentOrientation.RIGHT_TO_LEFT),
        ) { listOf(preferredSize, minimumSize, maximumSize, isVisible, alignmentX, alignmentY, componentOrientation) }
        // Overlapping geometry: each later element wins, and dropping them all restores the bounds.
        appliesAndRestores(
            { JPanel().apply { setBounds(3, 4, 10, 20) } },
            SwingModifier.bounds(1, 2, 30, 40).location(5, 6).x(7).y(8).size(50, 60).width(70).height(80),
            listOf(Rectangle(7, 8, 70, 80)),
        ) { listOf(bounds) }
    }

    /**
     * mnemonic('B') reads back as the Int 'B'.code, because AbstractButton.getMnemonic returns a
     * key code.
     */
    @Test
    fun accessibilitySetsAndRestores() {
        appliesAndRestores(
            { JButton("b") },
            SwingModifier.accessibleName("name").accessibleDescription("desc").mnemonic('B'),
            listOf("name", "desc", 'B'.code),
        ) { listOf(accessibleContext.accessibleName, accessibleContext.accessibleDescription, mnemonic) }
    }

    /**
     * The label and the field share one target from rememberLabelTarget. labelFor points at the
     * field while the field is composed, and turns null once it leaves.
     */
    @Test
    fun labelForFollowsTheTargetAndIsClearedWhenItLeaves() {
        val shown = mutableStateOf(true)
        uiTest({
            val target = rememberLabelTarget()
            Node({ JLabel("Name") }, SwingModifier.labelFor(target))
            if (shown.value) Node({ JTextField() }, SwingModifier.labelTarget(target))
        }) {
            val label = find<JLabel>()
            assertSame(find<JTextField>(), edt { label.labelFor })
            // Only the field leaves composition; the label stays and must drop its reference by
            // itself.
            shown.value = false
            settle()
            assertNull(edt { label.labelFor })
        }
    }

    /** setText goes through the document filter, so the text read back shows whether it is installed. */
    @Test
    fun interactionPropertiesSetAndRestore() {
        // It upper-cases text passing through replace, so "ab" written through setText reads back
        // "AB" only while the filter is installed.
        val upper = object : DocumentFilter() {
            override fun replace(fb: FilterBypass, offset: Int, length: Int, text: String?, attrs: AttributeSet?) =
                fb.replace(offset, length, text?.uppercase(), attrs)
        }
        // The read lambda writes "ab" before reading text. inputVerifier?.verify gives null when
        // no verifier is set and false with the modifier's verifier, so own and expected differ in
        // every slot.
        appliesAndRestores(
            { JTextField() },
            SwingModifier.enabled(false).focusable(false).verifyInputWhenFocusTarget(false).documentFilter(upper)
                .inputVerifier { false },
            listOf(false, false, false, "AB", false),
        ) { listOf(isEnabled, isFocusable, verifyInputWhenFocusTarget, run { text = "ab"; text }, inputVerifier?.verify(this)) }
    }

    /**
     * The callbacks must run the lambdas from the latest composition without adding listeners when
     * recomposition happens.
     */
    @Test
    fun pointerHoverAndAcceptCallbacksRunTheLatestLambdas() {
        val round = mutableStateOf(1)
        val seen = mutableListOf<String>()
        uiTest({
            val r = round.value
            Node({ JLabel("l") }, SwingModifier.onHover({ seen += "enter$r" }, { seen += "exit$r" })
                .onPointerEvent(onPress = { seen += "press$r" }, onClick = { seen += "click$r" }))
            Node({ JButton("b") }, SwingModifier.onAccept { seen += "accept$r" })
        }) {
            val label = find<JLabel>()
            val button = find<JButton>()
            // The MouseEvent has time 0, no modifiers, position (1, 1), click count 1, no popup
            // trigger and button 1. It is dispatched straight to the label.
            val mouse = { id: Int -> edt { label.dispatchEvent(MouseEvent(label, id, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)) } }
            // These are the listener counts before recomposition. They must be the same
            // afterwards, so the new lambdas replace the old ones inside the existing listeners.
            val registered = edt { label.mouseListeners.size to button.actionListeners.size }
            mouse(MouseEvent.MOUSE_ENTERED)
            mouse(MouseEvent.MOUSE_PRESSED)
            mouse(MouseEvent.MOUSE_RELEASED)
            // Round 2 arrives between press and click. The press is therefore recorded with 1, and
            // the click, exit and accept with 2. The release adds nothing to seen.
            round.value = 2
            settle()
            assertEquals(registered, edt { label.mouseListeners.size to button.actionListeners.size })
            mouse(MouseEvent.MOUSE_CLICKED)
            mouse(MouseEvent.MOUSE_EXITED)
            edt { button.doClick(0) }
            assertEquals(listOf("enter1", "press1", "click2", "exit2", "accept2"), seen)
        }
    }

    /**
     * initialFocus puts focus on the second field first. The requester then moves focus to the
     * first field, so the second field's onFocus sees gained and then lost.
     */
    @Test
    fun focusRequesterInitialFocusAndOnFocus() {
        val events = mutableListOf<String>()
        lateinit var requester: FocusRequester
        uiTest({
            requester = rememberFocusRequester()
            Node({ JPanel() }) {
                Node({ JTextField("first", 8) }, SwingModifier.focusRequester(requester))
                Node({ JTextField("second", 8) }, SwingModifier.initialFocus().onFocus({ events += "gained" }, { events += "lost" }))
            }
        }) {
            val (first, second) = findAll<JTextField>()
            waitFor { edt { second.isFocusOwner } }
            assertTrue(edt { requester.requestFocus() })
            waitFor { edt { first.isFocusOwner } }
            assertEquals(listOf("gained", "lost"), events)
        }
    }

    /**
     * It polls up to 400 times, sleeping 10 ms and settling between tries. It therefore gives up
     * after about four seconds plus settling time, and fails with an AssertionError.
     */
    private fun UiTest.waitFor(condition: () -> Boolean) {
        repeat(400) { if (condition()) return; Thread.sleep(10); settle() }
        throw AssertionError("condition not met")
    }
}
