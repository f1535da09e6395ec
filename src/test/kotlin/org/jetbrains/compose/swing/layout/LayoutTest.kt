/*
 * Tests the layout containers by composing each one, laying out the window and then measuring
 * where the children land. The containers covered are border, card, flow, grid, grid-bag and box
 * panels, scroll, split and tabbed panes, and tool bars. Most tests change a state-backed
 * parameter, call settle() and then call root() again, so that validate runs before any geometry
 * is read. The private helpers fetch the composed root after validation, find a unique label by
 * its text, and read a label's text. Two-way bindings (ScrollState, divider location and tab
 * selection) are checked in both directions: a code change must reach the component, and a
 * component change must reach the state or callback without echoing code changes.
 */
package org.jetbrains.compose.swing.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Dimension
import java.awt.FlowLayout
import java.awt.GridBagConstraints
import java.awt.GridLayout
import java.beans.PropertyChangeListener
import javax.swing.BoxLayout
import javax.swing.ImageIcon
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JSplitPane
import javax.swing.JTabbedPane
import javax.swing.JToolBar
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants.HORIZONTAL
import javax.swing.SwingConstants.VERTICAL
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.UiTest
import org.jetbrains.compose.swing.components.Label
import org.jetbrains.compose.swing.components.button.Button
import org.jetbrains.compose.swing.components.layout.BorderPanel
import org.jetbrains.compose.swing.components.layout.BoxPanel
import org.jetbrains.compose.swing.components.layout.CardPanel
import org.jetbrains.compose.swing.components.layout.Column
import org.jetbrains.compose.swing.components.layout.FlowPanel
import org.jetbrains.compose.swing.components.layout.Glue
import org.jetbrains.compose.swing.components.layout.GridBagPanel
import org.jetbrains.compose.swing.components.layout.GridPanel
import org.jetbrains.compose.swing.components.layout.RigidArea
import org.jetbrains.compose.swing.components.layout.Row
import org.jetbrains.compose.swing.components.layout.ScrollPane
import org.jetbrains.compose.swing.components.layout.ScrollState
import org.jetbrains.compose.swing.components.layout.Spacer
import org.jetbrains.compose.swing.components.layout.SplitPane
import org.jetbrains.compose.swing.components.layout.Strut
import org.jetbrains.compose.swing.components.layout.TabbedPane
import org.jetbrains.compose.swing.components.layout.ToolBar
import org.jetbrains.compose.swing.components.layout.ToolBarSeparator
import org.jetbrains.compose.swing.constants.FlowAlignment
import org.jetbrains.compose.swing.constants.HorizontalScrollbarPolicy
import org.jetbrains.compose.swing.constants.ScrollPaneCorner
import org.jetbrains.compose.swing.constants.TabLayoutPolicy
import org.jetbrains.compose.swing.constants.TabPlacement
import org.jetbrains.compose.swing.constants.VerticalScrollbarPolicy
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.layout.preferredSize
import org.jetbrains.compose.swing.uiTest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The composed root node, laid out. */
private fun UiTest.root(): Component = edt { window.validate(); window.contentPane.getComponent(0) }

/**
 * single throws unless exactly one label has this text, so each test keeps its label texts
 * distinct.
 */
private fun UiTest.label(text: String): JLabel = findAll<JLabel>().single { it.text == text }

/**
 * The cast throws for null or for any component that is not a JLabel, which turns a wrong slot
 * into a test failure.
 */
private fun text(c: Component?) = (c as JLabel).text

class LayoutTest {
    @Test
    fun `BorderPanel puts each block in its region, absolute and relative`() = uiTest({
        BorderPanel {
            // The outer panel uses the absolute regions.
            north { Label("N") }; south { Label("S") }; east { Label("E") }; west { Label("W") }
            // The nested panel uses only the orientation-relative regions.
            center { BorderPanel { pageStart { Label("PS") }; pageEnd { Label("PE") }; lineStart { Label("LS") }; lineEnd { Label("LE") } } }
        }
    }) {
        val outer = root() as JPanel
        // getLayoutComponent with a constraint returns the component added under that exact
        // constraint. This is why the relative regions below are looked up by their own constants.
        val inner = edt { (outer.layout as BorderLayout).getLayoutComponent(BorderLayout.CENTER) as JPanel }
        val regions = mapOf(BorderLayout.NORTH to "N", BorderLayout.SOUTH to "S", BorderLayout.EAST to "E", BorderLayout.WEST to "W")
        regions.forEach { (region, t) -> assertEquals(t, edt { text((outer.layout as BorderLayout).getLayoutComponent(region)) }) }
        val relative = mapOf(BorderLayout.PAGE_START to "PS", BorderLayout.PAGE_END to "PE", BorderLayout.LINE_START to "LS", BorderLayout.LINE_END to "LE")
        relative.forEach { (region, t) -> assertEquals(t, edt { text((inner.layout as BorderLayout).getLayoutComponent(region)) }) }
        // Page start and page end are the top and bottom rows, and line start and line end sit in
        // the middle row. This gives PS above LS, LE above PE, and LS to the left of LE.
        edt { assertTrue(label("PS").y < label("LS").y && label("LE").y < label("PE").y && label("LS").x < label("LE").x) }
    }

    @Test
    fun `CardPanel shows the selected card`() {
        var selected by mutableStateOf("a")
        uiTest({ CardPanel(selected) { card("a") { Label("A") }; card("b") { Label("B") } } }) {
            // CardLayout hides every card except the shown one, so exactly one label is visible.
            fun shown() = edt { findAll<JLabel>().single { it.isVisible }.text }
            assertEquals("A", shown())
            selected = "b"; settle()
            assertEquals("B", shown())
        }
    }

    @Test
    fun `FlowPanel follows alignment and gaps`() {
        var alignment by mutableStateOf(FlowAlignment.LEFT)
        uiTest({ FlowPanel(alignment = alignment, hgap = 7, vgap = 3) { Label("x"); Label("y") } }) {
            val panel = root()
            // FlowLayout puts hgap and vgap before the first component as well as between
            // components. With hgap 7, x starts at 7, y starts at 3, and the second label starts
            // at 7 + width + 7.
            edt { assertEquals(7, label("x").x); assertEquals(3, label("x").y); assertEquals(7 + label("x").width + 7, label("y").x) }
            // root() validates again, so the new alignment is laid out before it is measured.
            alignment = FlowAlignment.RIGHT; settle(); root()
            // Right alignment leaves a trailing hgap, so y's right edge is at panel width minus 7.
            edt { assertEquals(panel.width - 7, label("y").x + label("y").width) }
        }
    }

    @Test
    fun `GridPanel places children in its grid, changed at run time`() {
        var cols by mutableStateOf(2)
        var hgap by mutableStateOf(4)
        // With rows = 0, GridLayout adds rows as needed. Four labels in two columns give two rows.
        uiTest({ GridPanel(rows = 0, cols = cols, hgap = hgap, vgap = 6) { repeat(4) { Label("$it") } } }) {
            val panel = root() as JPanel
            edt {
                assertEquals(label("0").y, label("1").y)
                // Neighbouring cells are exactly hgap apart, here 4.
                assertEquals(label("0").x + label("0").width + 4, label("1").x)
                assertEquals(label("0").y + label("0").height + 6, label("2").y)
            }
            // With four columns all the labels share one row, so label 3 is level with label 0,
            // and the gap becomes 10.
            cols = 4; hgap = 10; settle(); root()
            edt {
                assertEquals(4, (panel.layout as GridLayout).columns)
                assertEquals(label("0").y, label("3").y)
                assertEquals(label("0").x + label("0").width + 10, label("1").x)
            }
        }
    }

    @Test
    fun `GridBagPanel places items by their constraints`() = uiTest({
        GridBagPanel {
            // Items are declared out of grid order, so placement has to follow gridx and gridy and
            // not the declaration order.
            item(gridx = 1, gridy = 0) { Label("b".repeat(8)) }
            // "wide" spans both columns and fills horizontally, so its width equals the sum of the
            // two column widths.
            item(gridx = 0, gridy = 1, gridwidth = 2, fill = GridBagConstraints.HORIZONTAL) { Label("wide") }
            item(gridx = 0, gridy = 0) { Label("a".repeat(8)) }
        }
    }) {
        root()
        edt {
            val (a, b, wide) = listOf(label("a".repeat(8)), label("b".repeat(8)), label("wide"))
            assertEquals(a.y, b.y)
            assertEquals(a.x + a.width, b.x)
            assertEquals(a.y + a.height, wide.y)
            assertEquals(a.x, wide.x)
            assertEquals(a.width + b.width, wide.width)
        }
    }

    @Test
    fun `BoxPanel, Column and Row space children with rigid areas, struts, spacers and glue`() {
        var axis by mutableStateOf(BoxLayout.X_AXIS)
        uiTest({
            BorderPanel {
                // The 10 px strut separates r1 from r2, and the glue pushes r3 against the right
                // edge of the north region.
                north { Row { Label("r1"); Strut(HORIZONTAL, 10); Label("r2"); Glue(orientation = HORIZONTAL); Label("r3") } }
                // The gaps between a–b, b–c and c–d come from RigidArea(0, 20), Strut 10 and
                // Spacer(4), which give 20, 10 and 4 px. The final glue pushes e down to the
                // bottom.
                center { Column { Label("a"); RigidArea(0, 20); Label("b"); Strut(VERTICAL, 10); Label("c"); Spacer(4); Label("d"); Glue(); Label("e") } }
                south { BoxPanel(axis = axis) { Label("p"); Label("q") } }
            }
        }) {
            val panel = root() as JPanel
            // This measures the vertical gap between the bottom of upper and the top of lower.
            fun below(upper: String, lower: String) = edt { label(lower).y - label(upper).y - label(upper).height }
            edt {
                // r1 starts at x 0, so r2 starts at r1's width plus the 10 px strut.
                assertEquals(label("r1").width + 10, label("r2").x)
                // The north row spans the whole outer panel, so the glue puts r3's right edge at
                // the panel's width.
                assertEquals(panel.width, label("r3").x + label("r3").width)
                assertEquals(label("e").parent.height, label("e").y + label("e").height)
                // On X_AXIS, q starts right where p ends, with no gap.
                assertEquals(label("p").width, label("q").x)
            }
            assertEquals(20, below("a", "b"))
            assertEquals(10, below("b", "c"))
            assertEquals(4, below("c", "d"))
            // Switching the axis to Y_AXIS must stack p and q with no gap between them.
            axis = BoxLayout.Y_AXIS; settle(); root()
            assertEquals(0, below("p", "q"))
        }
    }

    @Test
    fun `ScrollPane holds content, headers and corners, with its scrollbar policies`() {
        var vertical by mutableStateOf(VerticalScrollbarPolicy.ALWAYS)
        uiTest({
            ScrollPane(verticalScrollbar = vertical, horizontalScrollbar = HorizontalScrollbarPolicy.NEVER) {
                // Each part goes into its own viewport: the content into the main viewport and the
                // headers into the row and column header viewports. The corner is set separately.
                content { Label("view") }; rowHeader { Label("rows") }; columnHeader { Label("cols") }
                corner(ScrollPaneCorner.UPPER_LEFT) { Label("corner") }
            }
        }) {
            val pane = root() as JScrollPane
            edt {
                assertEquals("view", text(pane.viewport.view))
                assertEquals("rows", text(pane.rowHeader.view))
                assertEquals("cols", text(pane.columnHeader.view))
                assertEquals("corner", text(pane.getCorner(ScrollPaneCorner.UPPER_LEFT)))
                assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, pane.verticalScrollBarPolicy)
                assertEquals(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, pane.horizontalScrollBarPolicy)
            }
            // Only the vertical policy is state-backed, so it is the one changed at run time.
            vertical = VerticalScrollbarPolicy.NEVER; settle()
            assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, edt { pane.verticalScrollBarPolicy })
        }
    }

    @Test
    fun `ScrollState scrolls the view from the start and when set, and follows the user`() {
        // The offset is given before the pane exists and must be applied once the content is laid
        // out.
        val state = ScrollState(vertical = 400)
        // The content's preferred size of 1000x2000 is larger than the viewport, so both offsets
        // can be reached.
        uiTest({ ScrollPane(state = state) { content { Label("big", SwingModifier.preferredSize(1000, 2000)) } } }) {
            val pane = root() as JScrollPane
            settle()
            assertEquals(400, edt { pane.viewport.viewPosition.y })
            state.vertical = 300; state.horizontal = 50; settle()
            assertEquals(java.awt.Point(50, 300), edt { pane.viewport.viewPosition })
            // A scrollbar change made on the component must flow back into the vertical offset
            // while leaving the horizontal value at 50.
            edt { pane.verticalScrollBar.value = 500 }; settle()
            assertEquals(500, state.vertical)
            assertEquals(50, state.horizontal)
        }
    }

    @Test
    fun `ScrollState takes the position the view keeps, and reaches one set with new content`() {
        val state = ScrollState()
        var rows by mutableStateOf(10)
        // Each row is 100 px tall, so 10 rows make the view 1000 px tall and 20 rows make it 2000
        // px.
        uiTest({ ScrollPane(state = state) { content { Column { repeat(rows) { RigidArea(100, 100) } } } } }) {
            val pane = root() as JScrollPane
            // The row count and the offset change together. A 1000 px view cannot scroll to 1000,
            // so the offset has to be applied after the 20-row content arrives.
            edt { rows = 20; state.vertical = 1000 }; settle()
            assertEquals(1000, edt { pane.viewport.viewPosition.y })
            assertEquals(1000, state.vertical)
            // An offset past the end is clamped by the viewport, and the state must take the
            // clamped value: 2000 minus the visible height.
            state.vertical = 100_000; settle()
            assertEquals(edt { 2000 - pane.viewport.extentSize.height }, state.vertical)
        }
    }

    @Test
    fun `a slot whose content switches shows the new node`() {
        var second by mutableStateOf(false)
        // key(second) makes every slot build a new Label node when second flips, so each slot has
        // to swap in a different component.
        @Composable fun Switch(a: String) = key(second) { Label(if (second) "$a 2" else "$a 1") }
        uiTest({
            SplitPane {
                // The content, both headers and a corner of the ScrollPane, plus the SplitPane's
                // first side, all use Switch.
                first { ScrollPane { content { Switch("c") }; rowHeader { Switch("r") }; columnHeader { Switch("h") }; corner(ScrollPaneCorner.UPPER_LEFT) { Switch("k") } } }
                second { Switch("s") }
            }
        }) {
            second = true; settle()
            val split = root() as JSplitPane
            val pane = edt { split.leftComponent as JScrollPane }
            edt {
                assertEquals("c 2", text(pane.viewport.view))
                // The header viewports are nullable, hence ?. here. A null header would make
                // text() fail.
                assertEquals("r 2", text(pane.rowHeader?.view))
                assertEquals("h 2", text(pane.columnHeader?.view))
                assertEquals("k 2", text(pane.getCorner(ScrollPaneCorner.UPPER_LEFT)))
                assertEquals("s 2", text(split.rightComponent))
            }
        }
    }

    @Test
    fun `SplitPane shows both sides with its properties and its divider location both ways`() {
        var location by mutableStateOf(100)
        val reported = mutableListOf<Int>()
        uiTest({
            // onDividerLocationChange writes the reported value back into location, which closes
            // the loop between state and component.
            SplitPane(
                orientation = JSplitPane.VERTICAL_SPLIT, dividerLocation = location,
                onDividerLocationChange = { reported += it; location = it },
                resizeWeight = 0.3, oneTouchExpandable = true, dividerSize = 12,
            ) { first { Label("top") }; second { Label("bottom") } }
        }) {
            val split = root() as JSplitPane
            edt {
                assertEquals("top", text(split.topComponent)); assertEquals("bottom", text(split.bottomComponent))
                assertEquals(JSplitPane.VERTICAL_SPLIT, split.orientation)
                assertEquals(0.3, split.resizeWeight); assertTrue(split.isOneTouchExpandable); assertEquals(12, split.dividerSize)
                assertEquals(100, split.dividerLocation)
            }
            // A change that comes from state must not be reported back through the callback.
            location = 150; settle()
            assertEquals(150, edt { split.dividerLocation })
            assertEquals(emptyList<Int>(), reported)
            // Setting the location on the component stands in for a drag and must be reported
            // exactly once.
            edt { split.dividerLocation = 80 }; settle()
            assertEquals(listOf(80), reported)
            // Another layout pass keeps 80 because the state was updated to it.
            assertEquals(80, edt { root(); split.dividerLocation })
        }
    }

    @Test
    fun `SplitPane with a listener reports the divider moves`() {
        val moves = mutableListOf<Any?>()
        // This overload takes a PropertyChangeListener as its first argument instead of a
        // callback.
        uiTest({ SplitPane(PropertyChangeListener { moves += it.newValue }, dividerLocation = 60) { first { Label("l") }; second { Label("r") } } }) {
            val split = root() as JSplitPane
            assertEquals(60, edt { split.dividerLocation })
            // This drops whatever the listener saw while the pane was being set up, so only the
            // next move is counted.
            moves.clear()
            edt { split.dividerLocation = 90 }
            // No settle() is needed because JSplitPane fires the property change synchronously
            // inside setDividerLocation.
            assertEquals(listOf<Any?>(90), moves)
        }
    }

    @Test
    fun `TabbedPane shows its tabs with title, icon, tooltip, enabled and header, placed by its policies`() {
        // A blank 8x8 image is enough, since only the icon's identity is compared.
        val icon = ImageIcon(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_ARGB))
        uiTest({
            // The first argument, 0, is the selected index.
            TabbedPane(0, tabPlacement = TabPlacement.LEFT, tabLayoutPolicy = TabLayoutPolicy.SCROLL) {
                tab("A", icon = icon, tooltip = "tip") { Label("content a") }
                tab("B", enabled = false, header = { Label("header b") }) { Label("content b") }
            }
        }) {
            val tabs = root() as JTabbedPane
            edt {
                assertEquals(listOf("A", "B"), (0 until tabs.tabCount).map(tabs::getTitleAt))
                assertEquals(icon, tabs.getIconAt(0)); assertEquals("tip", tabs.getToolTipTextAt(0))
                assertTrue(tabs.isEnabledAt(0)); assertFalse(tabs.isEnabledAt(1))
                // The header label is wrapped, and its parent is what becomes the tab component.
                assertNotNull(tabs.getTabComponentAt(1)); assertEquals(label("header b").parent, tabs.getTabComponentAt(1))
                assertEquals(JTabbedPane.LEFT, tabs.tabPlacement); assertEquals(JTabbedPane.SCROLL_TAB_LAYOUT, tabs.tabLayoutPolicy)
                // The content fills its tab.
                assertEquals(label("content a").parent.size, label("content a").size)
            }
        }
    }

    @Test
    fun `TabbedPane selection goes both ways, through the callback or a ChangeListener`() {
        var selected by mutableStateOf(0)
        val reported = mutableListOf<Int>()
        val events = mutableListOf<Int>()
        uiTest({
            BorderPanel {
                // This pane's selection is driven by state and reported through
                // onSelectedIndexChange.
                north { TabbedPane(selected, onSelectedIndexChange = { reported += it; selected = it }) { tab("A") { Label("a") }; tab("B") { Label("b") } } }
                // This pane's selection is fixed at 1 and observed through a plain ChangeListener.
                south { TabbedPane(1, ChangeListener { events += (it.source as JTabbedPane).selectedIndex }) { tab("C") { Label("c") }; tab("D") { Label("d") } } }
            }
        }) {
            val (first, second) = findAll<JTabbedPane>()
            assertEquals(1, edt { second.selectedIndex })
            // A selection change that comes from state must not invoke the callback.
            selected = 1; settle()
            assertEquals(1, edt { first.selectedIndex })
            assertEquals(emptyList<Int>(), reported)
            // Both panes are changed directly on the component, standing in for a user clicking a
            // tab.
            edt { first.selectedIndex = 0; second.selectedIndex = 0 }; settle()
            assertEquals(listOf(0), reported)
            assertEquals(0, selected)
            // The ChangeListener holds only the user change to 0.
            assertEquals(listOf(0), events)
        }
    }

    @Test
    fun `tabs added and removed at run time keep the right content`() {
        // mutableStateListOf makes inserts and removals recompose the tab list.
        val names = mutableStateListOf("a", "b", "c")
        uiTest({ TabbedPane(0) { names.forEach { tab(it.uppercase()) { Label("content $it") } } } }) {
            val tabs = root() as JTabbedPane
            // Each tab's component is a JPanel holding the content label. Titles and contents are
            // paired so that a mismatch would show.
            fun shown() = edt { (0 until tabs.tabCount).map { tabs.getTitleAt(it) + ":" + text((tabs.getComponentAt(it) as JPanel).getComponent(0)) } }
            // Removing the middle tab must take its own content with it rather than leave a label
            // shifted into another tab.
            names.removeAt(1); settle()
            assertEquals(listOf("A:content a", "C:content c"), shown())
            // The insertion must place both D and its content between A and C.
            names.add(1, "d"); settle()
            assertEquals(listOf("A:content a", "D:content d", "C:content c"), shown())
        }
    }

    @Test
    fun `ToolBar holds buttons and separators`() {
        var orientation by mutableStateOf(HORIZONTAL)
        uiTest({
            ToolBar(orientation = orientation, floatable = false, rollover = true) {
                // The separator takes an explicit 20x20 size, which is checked below.
                Button("a"); ToolBarSeparator(size = Dimension(20, 20)); Button("b")
            }
        }) {
            val bar = root() as JToolBar
            edt {
                // Children keep their declared order, and the separator becomes a
                // JToolBar.Separator.
                assertEquals(listOf(JButton::class.java, JToolBar.Separator::class.java, JButton::class.java), bar.components.map { it.javaClass })
                assertFalse(bar.isFloatable); assertTrue(bar.isRollover)
                assertEquals(Dimension(20, 20), (bar.getComponent(1) as JToolBar.Separator).separatorSize)
            }
            // Orientation is state-backed and must update the existing tool bar.
            orientation = VERTICAL; settle()
            assertEquals(VERTICAL, edt { bar.orientation })
        }
    }
}
