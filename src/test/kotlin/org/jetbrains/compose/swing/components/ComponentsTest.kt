/*
 * Tests for the Swing component wrappers, each composing components in a real window through
 * uiTest and checking the Swing objects against the declared state. Most tests follow one of two
 * patterns. In the first, the test changes a mutableStateOf value, calls settle so the
 * recomposition reaches Swing, and then asserts on the component. In the second, it acts on the
 * component on the event thread and checks what the callbacks reported. Components are found by
 * type in tree order, so their order in the content decides which one a find or a destructuring
 * picks. waitFor covers effects such as painting and popups, which settle does not wait for.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.awt.Color
import java.awt.Point
import java.awt.Robot
import java.awt.SystemTray
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.util.Collections
import javax.swing.AbstractButton
import javax.swing.DefaultComboBoxModel
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JMenu
import javax.swing.JMenuItem
import javax.swing.JPopupMenu
import javax.swing.JProgressBar
import javax.swing.JSeparator
import javax.swing.JSlider
import javax.swing.JSpinner
import javax.swing.JTextField
import javax.swing.JToggleButton
import javax.swing.MenuSelectionManager
import javax.swing.SpinnerNumberModel
import javax.swing.SwingConstants
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.UiTest
import org.jetbrains.compose.swing.components.button.Button
import org.jetbrains.compose.swing.components.button.CheckBox
import org.jetbrains.compose.swing.components.button.RadioButton
import org.jetbrains.compose.swing.components.button.ToggleButton
import org.jetbrains.compose.swing.components.text.TextField
import org.jetbrains.compose.swing.uiTest
import org.jetbrains.compose.swing.window.MenuBar
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ComponentsTest {
    /** Polls [condition] on the event thread until it holds, for at most ten seconds. */
    private fun UiTest.waitFor(condition: () -> Boolean) {
        // 200 tries 50 ms apart make the ten seconds; the final assertTrue checks once more so
        // that a timeout fails the test.
        repeat(200) { if (edt(condition)) return; Thread.sleep(50) }
        assertTrue(edt(condition))
    }

    /**
     * Takes the first match in tree order, so among equal texts the earliest button or menu item
     * wins.
     */
    private inline fun <reified C : AbstractButton> UiTest.byText(text: String): C = findAll<C>().first { it.text == text }

    @Test
    fun `label, progress bar and separator follow their state`() {
        var text by mutableStateOf("one")
        var progress by mutableStateOf(20)
        var indeterminate by mutableStateOf(false)
        uiTest({
            Label(text)
            // string is built from progress, so it changes with it: after progress becomes 45 the
            // bar's string is "at 45".
            ProgressBar(progress, min = 10, max = 50, indeterminate = indeterminate,
                orientation = SwingConstants.VERTICAL, stringPainted = true, string = "at $progress")
            Separator(orientation = SwingConstants.VERTICAL)
        }) {
            val label = find<JLabel>()
            val bar = find<JProgressBar>()
            assertEquals("one", label.text)
            assertEquals(listOf(10, 50, 20), listOf(bar.minimum, bar.maximum, bar.value))
            assertEquals(listOf(SwingConstants.VERTICAL, SwingConstants.VERTICAL), listOf(bar.orientation, find<JSeparator>().orientation))
            assertTrue(bar.isStringPainted)
            // Three writes from the test thread; settle applies them and waits for the one
            // recomposition they cause.
            text = "two"; progress = 45; indeterminate = true
            settle()
            assertEquals("two", label.text)
            assertEquals(45, bar.value)
            assertEquals("at 45", bar.string)
            assertTrue(bar.isIndeterminate)
        }
    }

    @Test
    fun `canvas draws with its lambda and redraws when a state it read changes`() {
        var shade by mutableStateOf(Color.RED)
        val painted = Collections.synchronizedList(mutableListOf<Color>())
        uiTest({
            // Each paint records the shade it used, so repaints can be seen without reading
            // pixels; reading shade inside the lambda is what ties a later change of shade to a
            // redraw.
            Canvas { width, height -> painted += shade; color = shade; fillRect(0, 0, width, height) }
        }) {
            // Painting is asynchronous to composition, so the test polls instead of relying on
            // settle alone.
            waitFor { painted.lastOrNull() == Color.RED }
            shade = Color.BLUE
            settle()
            // last() cannot fail here because the earlier wait already saw at least one paint.
            waitFor { painted.last() == Color.BLUE }
        }
    }

    @Test
    fun `buttons run their callback and their raw listener`() {
        var clicks = 0
        var rawClicks = 0
        uiTest({
            Button("a", onClick = { clicks++ })
            Button("b", ActionListener { rawClicks++ })
        }) {
            // doClick runs the action listeners at once on the event thread, so both counts are
            // final when edt returns.
            edt { findAll<JButton>().forEach { it.doClick() } }
            assertEquals(listOf(1, 1), listOf(clicks, rawClicks))
        }
    }

    @Test
    fun `check box, radio button and toggle button follow their state both ways`() {
        var checked by mutableStateOf(true)
        var selected by mutableStateOf(true)
        var pressed by mutableStateOf(true)
        val reports = mutableListOf<String>()
        var raw = 0
        uiTest({
            CheckBox("c", checked, onCheckedChange = { reports += "c$it"; checked = it })
            RadioButton("r", selected = selected, onSelect = { reports += "r"; selected = true })
            ToggleButton("t", pressed = pressed, onPressedChange = { reports += "t$it"; pressed = it })
            CheckBox("c2", ActionListener { raw++ }, checked = true)
            RadioButton("r2", ActionListener { raw++ }, selected = true)
            ToggleButton("t2", ActionListener { raw++ }, pressed = true)
        }) {
            // Tree order is declaration order: the three state-bound buttons first, then the three
            // with raw listeners.
            val buttons = findAll<JToggleButton>()
            // The initial state reaches every button.
            assertEquals(List(6) { true }, buttons.map { it.isSelected })
            checked = false; selected = false; pressed = false
            settle()
            // The raw-listener buttons were declared with a fixed true, so only the first three
            // follow the state change to false.
            assertEquals(listOf(false, false, false, true, true, true), buttons.map { it.isSelected })
            // Changes made by the program never call the change callbacks.
            assertEquals(emptyList<String>(), reports)
            // Clicking each state-bound button from false reports true; each raw button adds one
            // action event.
            edt { buttons.forEach { it.doClick() } }
            settle()
            // The radio callback gets no value; it only learns that the button was selected.
            assertEquals(listOf("ctrue", "r", "ttrue"), reports)
            assertTrue(checked && selected && pressed)
            // One action event per raw button gives 3.
            assertEquals(3, raw)
        }
    }

    @Test
    fun `a change the program refuses goes back to the declared value at once and is still reported`() {
        var text by mutableStateOf("abcde")
        val reports = mutableListOf<Any>()
        uiTest({
            CheckBox("c", checked = false, onCheckedChange = { reports += it })
            TextField(text, onValueChange = { reports += it; if (it.length <= 5) text = it })
        }) {
            val box = find<JToggleButton>()
            val field = find<JTextField>()
            // The box is declared unchecked and its callback never changes the declaration, so the
            // click is reported as true and the box goes back to false.
            edt { box.doClick() }; settle()
            assertFalse(edt { box.isSelected })
            // From false again, the second click reports true a second time.
            edt { box.doClick() }; settle()
            // Inserting "f" makes six characters; the callback refuses it, so the field shows
            // abcde again while abcdef is still reported.
            edt { field.document.insertString(5, "f", null) }; settle()
            assertEquals("abcde", edt { field.text })
            // Removing index 4 leaves abcd, which is within five characters and is accepted.
            edt { field.document.remove(4, 1) }; settle()
            // The reports are the two refused clicks, the refused edit and the accepted edit, in
            // that order.
            assertEquals(listOf(true, true, "abcdef", "abcd"), reports)
            assertEquals("abcd", edt { field.text })
        }
    }

    @Test
    fun `combo box of items selects by index both ways and commits edits`() {
        var items by mutableStateOf(listOf("a", "b", "c"))
        var index by mutableStateOf(1)
        val reported = mutableListOf<Int>()
        val commits = mutableListOf<String>()
        uiTest({
            ComboBox(items, index, onSelectionChange = { reported += it; index = it },
                editable = true, onValueCommit = { commits += it }, maximumRowCount = 3)
        }) {
            val box = find<JComboBox<String>>()
            // The declared index 1 and the row count 3 are applied.
            assertEquals(listOf(1, 3), listOf(box.selectedIndex, box.maximumRowCount))
            // New items keep the declared index instead of the new model's first item.
            items = listOf("x", "y", "z", "w")
            settle()
            // The four new items keep the selection at the declared 1.
            assertEquals(listOf(4, 1), listOf(box.itemCount, box.selectedIndex))
            index = 2
            settle()
            assertEquals(2, box.selectedIndex)
            // Setting the index on the Swing side acts like a user pick and reaches
            // onSelectionChange.
            edt { box.selectedIndex = 0 }
            settle()
            // Only the user's pick of 0 is reported; the declared moves to 1 and 2 are not.
            assertEquals(listOf(0), reported)
            assertEquals(0, index)
            // postActionEvent fires the editor field's action as Enter would, which commits the
            // typed text.
            edt { (box.editor.editorComponent as JTextField).apply { text = "typed" }.postActionEvent() }
            settle()
            assertEquals(listOf("typed"), commits)
        }
    }

    @Test
    fun `combo box takes a model, a raw listener and composed items`() {
        val model = DefaultComboBoxModel(arrayOf("m1", "m2", "m3"))
        val reported = mutableListOf<Int>()
        var rawIndex by mutableStateOf(1)
        var rawEvents = 0
        uiTest({
            // Renderer cells are composed from itemContent, so each item shows as a Label reading
            // <item>.
            ComboBox(model, onSelectionChange = { reported += it }, itemContent = { Label("<$it>") })
            ComboBox(listOf("p", "q", "r"), ActionListener { rawEvents++ }, rawIndex)
        }) {
            val (modelBox, rawBox) = findAll<JComboBox<String>>()
            assertSame(model, modelBox.model)
            edt { modelBox.selectedIndex = 2 }
            // The callback runs within Swing's selection change, so no settle is needed before
            // checking it.
            assertEquals(listOf(2), reported)
            // Asks the renderer for a cell directly, with a fresh JList, instead of opening the
            // popup.
            val cell = edt { modelBox.renderer.getListCellRendererComponent(JList(), "m2", 1, false, false) }
            assertEquals(listOf("<m2>"), tree(cell).filterIsInstance<JLabel>().map { it.text })
            assertEquals(1, rawBox.selectedIndex)
            rawIndex = 2
            settle()
            edt { rawBox.selectedIndex = 0 }
            settle()
            // The raw listener writes nothing back, so rawIndex stays 2 and the box returns to it
            // after the user picks 0. The listener hears three events: the declared move, the pick
            // and the return.
            assertEquals(listOf(2, 2, 3), listOf(rawIndex, rawBox.selectedIndex, rawEvents))
        }
    }

    @Test
    fun `slider follows its value both ways within its bounds and labels its ticks`() {
        var value by mutableStateOf(30)
        var max by mutableStateOf(100)
        val reported = mutableListOf<Int>()
        var rawEvents = 0
        uiTest({
            Slider(value, onValueChange = { reported += it; value = it }, max = max,
                orientation = SwingConstants.VERTICAL, inverted = true, majorTickSpacing = 50, minorTickSpacing = 10,
                paintTicks = true, paintLabels = true, labels = mapOf(0 to "lo", 100 to "hi"), snapToTicks = true)
            Slider(5, ChangeListener { rawEvents++ }, max = 10, majorTickSpacing = 5, paintLabels = true)
        }) {
            // Destructuring follows tree order: the state-bound slider first, then the raw one.
            val (slider, raw) = findAll<JSlider>()
            assertEquals(30, slider.value)
            assertTrue(slider.inverted && slider.paintTicks && slider.paintLabels && slider.snapToTicks)
            assertEquals(listOf(SwingConstants.VERTICAL, 50, 10), listOf(slider.orientation, slider.majorTickSpacing, slider.minorTickSpacing))
            // The labels map is keyed by slider value, so value 100 carries the "hi" label.
            assertEquals("hi", (slider.labelTable[100] as JLabel).text)
            // With no labels map, majorTickSpacing 5 over 0..10 gives labels at 0, 5 and 10.
            assertEquals(setOf(0, 5, 10), raw.labelTable.keys().toList().toSet())
            value = 60
            settle()
            assertEquals(60, slider.value)
            edt { slider.value = 80 }
            settle()
            // Only the user's change to 80 is reported; the declared 60 was not.
            assertEquals(listOf(80), reported)
            // A lower maximum clamps the value, which is reported as the slider's own change.
            max = 50
            settle()
            // A max of 50, below the value 80, makes Swing clamp the value to 50. The clamp
            // reaches onValueChange, so value becomes 50 as well.
            assertEquals(listOf(50, 50), listOf(slider.value, value))
            // The raw slider is declared at a fixed 5, so the user's 7 is undone.
            edt { raw.value = 7 }
            settle()
            // The raw listener hears the user's change and the write back to the declared value.
            assertEquals(listOf(5, 2), listOf(raw.value, rawEvents))
        }
    }

    @Test
    fun `spinners step through numbers within bounds and through a list`() {
        var max by mutableStateOf(10)
        lateinit var numbers: SpinnerState
        lateinit var letters: SpinnerState
        val rawModel = SpinnerNumberModel(1, 0, 9, 1)
        var rawEvents = 0
        uiTest({
            numbers = rememberSpinnerState(5, min = 0, max = max, step = 5)
            Spinner(numbers)
            letters = rememberSpinnerState(listOf("a", "b", "c"), initialSelectedIndex = 1)
            Spinner(letters)
            Spinner(rawModel, ChangeListener { rawEvents++ })
        }) {
            val (number, letter, raw) = findAll<JSpinner>()
            // Stepping by 5 from 5 gives 10, which the state's model holds at once, without
            // settle.
            edt { number.value = number.nextValue }
            assertEquals(10, edt { numbers.model.value })
            // At max 10, stepping past the bound gives null.
            assertEquals(null, edt { number.nextValue })
            max = 20
            settle()
            // The new maximum of 20 reaches the model, so 10 plus the step of 5 gives 15.
            assertEquals(15, edt { number.nextValue })
            // A write to the state's model shows in the spinner at once, without settle.
            edt { numbers.model.value = 0 }
            assertEquals(0, edt { number.value })
            // initialSelectedIndex 1 into a, b, c selects b.
            assertEquals("b", edt { letter.value })
            edt { letter.value = letter.nextValue }
            assertEquals("c", edt { letters.model.value })
            edt { raw.value = 3 }
            // A raw model change fires the listener once, synchronously.
            assertEquals(1, rawEvents)
        }
    }

    @Test
    fun `menu bar items fire, show their state and open nested menus`() {
        var opened = 0
        var deep = 0
        var wrap by mutableStateOf(true)
        var solo by mutableStateOf(false)
        var choice by mutableStateOf(1)
        uiTest({
            MenuBar {
                Menu("File") {
                    MenuItem("Open") { opened++ }
                    CheckBoxMenuItem("Wrap", checked = wrap, onCheckedChange = { wrap = it })
                    MenuSeparator()
                    RadioButtonMenuItem("Solo", selected = solo, onSelect = { solo = true })
                    RadioButtonMenuGroup(choice, { choice = it }) { option("A"); option("B"); option("C") }
                    Menu("More") { MenuItem("Deep") { deep++ } }
                }
            }
        }) {
            // Looks up the group's items once by text; later checks read their selection on the
            // event thread.
            val group = listOf("A", "B", "C").map { byText<JMenuItem>(it) }
            fun groupState() = edt { group.map { it.isSelected } }
            // All three clicks run in one event-thread task, and settle then applies their state
            // writes.
            edt { byText<JMenuItem>("Open").doClick(); byText<JMenuItem>("Wrap").doClick(); byText<JMenuItem>("Solo").doClick() }
            settle()
            assertEquals(1, opened)
            assertFalse(wrap)
            assertTrue(solo && byText<JMenuItem>("Solo").isSelected)
            // choice 1 selects B, the second option.
            assertEquals(listOf(false, true, false), groupState())
            choice = 2
            settle()
            assertEquals(listOf(false, false, true), groupState())
            // Clicking A reports index 0, and the declared choice then selects A alone.
            edt { group[0].doClick() }
            settle()
            assertEquals(0, choice)
            assertEquals(listOf(true, false, false), groupState())
            val file = byText<JMenu>("File")
            assertTrue(edt { file.menuComponents.any { it is JSeparator } })
            // Opening both popups by hand makes the nested Deep item showing without any mouse
            // movement.
            edt { file.isPopupMenuVisible = true; byText<JMenu>("More").isPopupMenuVisible = true }
            assertTrue(edt { byText<JMenuItem>("Deep").isShowing })
            // clearSelectedPath closes the popups opened above.
            edt { byText<JMenuItem>("Deep").doClick(); MenuSelectionManager.defaultManager().clearSelectedPath() }
            assertEquals(1, deep)
        }
    }

    @Test
    fun `tray shows its icon, runs onAction and its menu, and leaves with the composition`() {
        val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)
        // Without a tray (no tray manager runs yet on this display), Tray composes and does nothing.
        if (!SystemTray.isSupported()) uiTest({ Tray(image, tooltip = "none") { MenuItem("Quit") } }) {}
        // Under Xvfb, Debian's trayer provides the system tray.
        val trayer = if (SystemTray.isSupported()) null else ProcessBuilder("trayer").start()
        try {
            // Waits up to ten seconds, 100 tries 100 ms apart, for a tray to appear.
            repeat(100) { if (!SystemTray.isSupported()) Thread.sleep(100) }
            assertTrue(SystemTray.isSupported())
            var shown by mutableStateOf(true)
            var actions = 0
            var quits = 0
            uiTest({
                if (shown) Tray(image, onAction = { actions++ }, tooltip = "tip") {
                    MenuItem("Quit") { quits++ }
                }
            }) {
                // single() asserts that this composition added exactly one icon.
                val icon = edt { SystemTray.getSystemTray().trayIcons.single() }
                assertEquals("tip", icon.toolTip)
                // Calls the icon's action listeners directly with an ACTION_PERFORMED event from
                // the icon.
                edt { icon.actionListeners.forEach { it.actionPerformed(ActionEvent(icon, ActionEvent.ACTION_PERFORMED, "")) } }
                assertEquals(1, actions)
                // A right-button press marked as a popup trigger, with its source reset to the
                // icon, is what the icon's mouse listeners get as the menu gesture.
                val trigger = {
                    val e = MouseEvent(JLabel(), MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 5, 5, 1, true, MouseEvent.BUTTON3)
                    e.source = icon
                    icon.mouseListeners.forEach { it.mousePressed(e) }
                }
                edt(trigger)
                // The opened tray menu is a JPopupMenu and the only entry of the selected menu
                // path.
                val popup = edt { MenuSelectionManager.defaultManager().selectedPath.single() as JPopupMenu }
                edt { (popup.getComponent(0) as JMenuItem).doClick() }
                assertEquals(1, quits)
                // Shown again, the menu closes on a click outside it, on the bare screen.
                edt(trigger)
                waitFor { popup.isShowing }
                // 20 pixels to the right of the window's bounds and 20 below its top edge.
                val outside = edt { window.bounds.run { Point(x + width + 20, y + 20) } }
                Robot().run { mouseMove(outside.x, outside.y); mousePress(InputEvent.BUTTON1_DOWN_MASK); mouseRelease(InputEvent.BUTTON1_DOWN_MASK) }
                // The close happens through native input, so the test polls for it.
                waitFor { !popup.isVisible }
                shown = false
                settle()
                // Leaving the composition removes the icon from the system tray.
                assertEquals(0, edt { SystemTray.getSystemTray().trayIcons.size })
            }
        } finally {
            trayer?.destroy()
        }
    }
}
