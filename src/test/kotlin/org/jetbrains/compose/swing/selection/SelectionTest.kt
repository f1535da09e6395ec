/*
 * Checks ListBox, Table, Tree and RadioGroup, making sure a declared selection and the component's
 * own selection follow each other both ways. Each test changes either a state variable or the
 * Swing component through edt, calls settle, and then compares the two. Some rules recur across
 * the tests. Selection set by the program is not told to raw listeners. Rows or paths the new data
 * lacks are dropped and reported. A narrower selection mode cuts the selection and reports what is
 * left. Tree paths are lists of child indices from the root, and the empty list stands for the
 * root itself.
 */
package org.jetbrains.compose.swing.selection

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.awt.Container
import javax.swing.DefaultListModel
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JRadioButton
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListSelectionModel
import javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
import javax.swing.ListSelectionModel.SINGLE_SELECTION
import javax.swing.event.ListSelectionListener
import javax.swing.event.TreeSelectionListener
import javax.swing.table.DefaultTableModel
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeSelectionModel
import org.jetbrains.compose.swing.UiTest
import org.jetbrains.compose.swing.components.Canvas
import org.jetbrains.compose.swing.components.ComboBox
import org.jetbrains.compose.swing.components.Label
import org.jetbrains.compose.swing.components.layout.FlowPanel
import org.jetbrains.compose.swing.components.selection.JTableColumn
import org.jetbrains.compose.swing.components.selection.ListBox
import org.jetbrains.compose.swing.components.selection.RadioGroup
import org.jetbrains.compose.swing.components.selection.Table
import org.jetbrains.compose.swing.components.selection.TableColumnLayout
import org.jetbrains.compose.swing.components.selection.Tree
import org.jetbrains.compose.swing.components.selection.TypedTableColumn
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.layout.preferredSize
import org.jetbrains.compose.swing.uiTest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SelectionTest {
    /**
     * Selected rows are read through edt and returned as plain lists, so they compare directly
     * with the state values.
     */
    private fun UiTest.selected(list: JList<*>) = edt { list.selectedIndices.toList() }
    private fun UiTest.selected(table: JTable) = edt { table.selectedRows.toList() }
    /**
     * It gives labels of visible rows only: rowCount skips the children of collapsed nodes, and it
     * skips the root when the root is hidden.
     */
    private fun UiTest.labels(tree: JTree) = edt { (0 until tree.rowCount).map { tree.getPathForRow(it).lastPathComponent.toString() } }

    @Test
    fun `list box over items keeps the selection both ways, narrows it and reports lost rows`() {
        var items by mutableStateOf(listOf("a", "b", "c"))
        var selected by mutableStateOf(listOf(1))
        var mode by mutableStateOf(MULTIPLE_INTERVAL_SELECTION)
        uiTest({
            // onSelectionChange writes back into selected, so a user change reaches the state and
            // the next composition declares it again.
            ListBox(items, selectedIndices = selected, onSelectionChange = { selected = it }, selectionMode = mode, visibleRowCount = 3)
        }) {
            val list = find<JList<String>>()
            assertEquals(listOf("a", "b", "c"), edt { (0 until list.model.size).map(list.model::getElementAt) })
            assertEquals(listOf(1), selected(list))
            assertEquals(3, list.visibleRowCount)
            // The user's selection of row 2 must replace the state's [1] with [2].
            edt { list.selectedIndex = 2 }; settle()
            assertEquals(listOf(2), selected)
            // The state declares two separate rows, which MULTIPLE_INTERVAL_SELECTION allows.
            selected = listOf(0, 2); settle()
            assertEquals(listOf(0, 2), selected(list))
            // Single mode keeps one row, and the caller hears which.
            mode = SINGLE_SELECTION; settle()
            assertEquals(SINGLE_SELECTION, list.selectionMode)
            // Of [0, 2], only row 2 is kept, and the state is updated to match.
            assertEquals(listOf(2), selected(list))
            assertEquals(listOf(2), selected)
            // A selected row the new items lack is reported as gone.
            items = listOf("a", "b"); settle()
            // Row 2 does not exist among two items, so the list is cleared and the state receives
            // the empty list.
            assertEquals(emptyList<Int>(), selected(list))
            assertEquals(emptyList<Int>(), selected)
        }
    }

    @Test
    fun `list box over a model reports to a raw listener and composes each cell`() {
        val model = DefaultListModel<String>().apply { addAll(listOf("x", "y")) }
        val events = mutableListOf<List<Int>>()
        // The listener skips adjusting events and records the selection of the JList that is the
        // event's source.
        val listener = ListSelectionListener { e -> if (!e.valueIsAdjusting) events += (e.source as JList<*>).selectedIndices.toList() }
        var fromItems by mutableStateOf(listOf<Int>())
        uiTest({
            // itemContent has the row's value as it, plus index and isSelected, in scope, which
            // produces text such as "y@1*".
            ListBox(model, listener, itemContent = { Label("$it@$index" + if (isSelected) "*" else "") })
            // This list's row 1 is selected by the program, so the shared listener records nothing
            // for it.
            ListBox(listOf("p", "q"), listener, selectedIndices = listOf(1))
            ListBox(model, onSelectionChange = { fromItems = it })
        }) {
            val (first, second, third) = findAll<JList<String>>()
            // An element added to the model from outside must reach the first list, which grows to
            // three rows.
            edt { model.addElement("z") }; settle()
            assertEquals(3, edt { first.model.size })
            edt { first.selectedIndex = 2 }; settle()
            // Only the user's selection on the first list was heard: one event, with row 2.
            assertEquals(listOf(listOf(2)), events)
            assertEquals(listOf(1), selected(second))
            // onSelectionChange also works when the ListBox is backed by a model.
            edt { third.selectedIndex = 1 }; settle()
            assertEquals(listOf(1), fromItems)
            // Each cell is composed for its row before the list paints it.
            fun cell(value: String, index: Int, selected: Boolean) = edt {
                // The renderer returns a container whose first child is the Label composed for
                // that value, index and selected flag.
                val host = first.cellRenderer.getListCellRendererComponent(first, value, index, selected, false) as Container
                (host.getComponent(0) as JLabel).text
            }
            assertEquals("y@1*", cell("y", 1, true))
            assertEquals("z@2", cell("z", 2, false))
        }
    }

    @Test
    fun `composed rows repaint with the program's state, highlight only the selected row and draw a canvas`() {
        var mark by mutableStateOf("")
        val shown = mutableListOf<String>()
        var drawn = 0
        uiTest({
            FlowPanel {
                // Each composition of a cell records its text, so shown collects every value the
                // row was composed with.
                ListBox(listOf("a", "b"), itemContent = { shown += "$it$mark"; Label("$it$mark") })
                ComboBox(listOf("x"), 0, itemContent = { Canvas(SwingModifier.preferredSize(20, 20)) { _, _ -> drawn++ } })
            }
        }) {
            val list = find<JList<String>>()
            // Changing mark must recompose the cell, which records "a!".
            mark = "!"; settle()
            assertTrue("a!" in shown)
            fun background(selected: Boolean) = edt { list.cellRenderer.getListCellRendererComponent(list, "a", 0, selected, false).background }
            // A selected row takes the list's selection background, and an unselected row takes
            // the list's plain background.
            assertEquals(list.selectionBackground, background(true))
            assertEquals(list.background, background(false))
            // The Canvas inside the combo box cell was painted at least once.
            assertTrue(drawn > 0)
        }
    }

    @Test
    fun `list box and table listeners hear the user's selection, not the program's`() {
        var selected by mutableStateOf(listOf(0))
        val heard = mutableListOf<String>()
        fun listener(name: String) = ListSelectionListener { e -> if (!e.valueIsAdjusting) heard += name }
        uiTest({
            ListBox(listOf("a", "b", "c"), listener("list"), selectedIndices = selected)
            Table(listOf(listOf("a"), listOf("b")), listOf(JTableColumn("x")), listener("table"), selectedRowIndices = selected)
        }) {
            // The declared selection moves both components to row 1 without any listener call.
            selected = listOf(1); settle()
            assertEquals(listOf(1), selected(find<JList<String>>()))
            assertEquals(listOf(1), selected(find<JTable>()))
            assertEquals(emptyList<String>(), heard)
            // Both user changes are heard, in the order they are made.
            edt { find<JList<String>>().selectedIndex = 2; find<JTable>().setRowSelectionInterval(0, 0) }; settle()
            assertEquals(listOf("list", "table"), heard)
        }
    }

    /**
     * Options are declared in order inside the content lambda, so their indices are 0, 1 and 2.
     */
    @Test
    fun `radio group selects one option, reports clicks and follows the state`() {
        var selected by mutableStateOf(1)
        uiTest({ RadioGroup(selected, { selected = it }) { option("x"); option("y"); option("z") } }) {
            val buttons = findAll<JRadioButton>()
            fun chosen() = edt { buttons.map { it.isSelected } }
            assertEquals(listOf("x", "y", "z"), buttons.map { it.text })
            assertEquals(listOf(false, true, false), chosen())
            // The click reports index 2. Once the state is written back, only the third button
            // stays selected.
            edt { buttons[2].doClick() }; settle()
            assertEquals(2, selected)
            assertEquals(listOf(false, false, true), chosen())
            selected = 0; settle()
            assertEquals(listOf(true, false, false), chosen())
            // An index outside the options selects none.
            selected = 7; settle()
            assertEquals(listOf(false, false, false), chosen())
        }
    }

    @Test
    fun `table over rows shows headers, keeps a valid selection, narrows it and reports lost rows`() {
        var rows by mutableStateOf(listOf(listOf("a", 1), listOf("b", 2), listOf("c", 3)))
        var selected by mutableStateOf(listOf(1))
        var mode by mutableStateOf(MULTIPLE_INTERVAL_SELECTION)
        uiTest({
            Table(rows, listOf(JTableColumn("Name"), JTableColumn("N")), selectedRowIndices = selected,
                onSelectionChange = { selected = it }, selectionMode = mode)
        }) {
            val table = find<JTable>()
            assertEquals(listOf("Name", "N"), edt { (0 until table.columnCount).map(table::getColumnName) })
            assertEquals("b", edt { table.getValueAt(1, 0) })
            assertEquals(listOf(1), selected(table))
            edt { table.setRowSelectionInterval(2, 2) }; settle()
            assertEquals(listOf(2), selected)
            // Prepending a row shifts the contents, but the state still declares [2]. Index 2
            // therefore stays selected and now marks "b" where it marked "c".
            rows = listOf(listOf("x", 0)) + rows; settle()
            assertEquals(listOf("x", "a"), edt { listOf(table.getValueAt(0, 0), table.getValueAt(1, 0)) })
            assertEquals(listOf(2), selected(table))
            selected = listOf(0, 3); settle()
            assertEquals(listOf(0, 3), selected(table))
            // Only rows 0 and 1 remain, so index 3 is dropped and the shortened [0] is reported.
            rows = rows.take(2); settle()
            assertEquals(listOf(0), selected(table))
            assertEquals(listOf(0), selected)
            // Two rows are selected before the mode changes, so single selection must drop one.
            // The state must then match the row that is left.
            selected = listOf(0, 1); settle()
            mode = SINGLE_SELECTION; settle()
            assertEquals(SINGLE_SELECTION, edt { table.selectionModel.selectionMode })
            assertEquals(1, selected(table).size)
            assertEquals(selected(table), selected)
        }
    }

    private data class Person(val name: String, val age: Int)

    /**
     * TableColumnLayout holds model column indices in view order and one preferred width per view
     * position. User moves and resizes come back as a new layout.
     */
    @Test
    fun `typed table applies a column layout and reports the columns the user moves or resizes`() {
        val people = listOf(Person("Ann", 30), Person("Bob", 40))
        var layout by mutableStateOf(TableColumnLayout(listOf(1, 0), listOf(50, 120)))
        val events = mutableListOf<List<Int>>()
        uiTest({
            // Here the listener's event source is the ListSelectionModel, not the JTable, which is
            // why it is cast that way.
            Table(people, listOf(TypedTableColumn<Person, String>("Name") { it.name }, TypedTableColumn<Person, Int>("Age") { it.age }),
                ListSelectionListener { e -> if (!e.valueIsAdjusting) events += (e.source as ListSelectionModel).selectedIndices.toList() },
                columnLayout = layout, onColumnLayoutChange = { layout = it })
        }) {
            val table = find<JTable>()
            fun shown() = edt { table.columnModel.columns.toList().map { it.headerValue to it.preferredWidth } }
            // The order [1, 0] puts Age first with width 50, then Name with width 120.
            assertEquals(listOf("Age" to 50, "Name" to 120), shown())
            // View column 0 is now Age, so row 1 shows Bob's 40.
            assertEquals(40, edt { table.getValueAt(1, 0) })
            edt { table.setRowSelectionInterval(1, 1) }; settle()
            assertEquals(listOf(listOf(1)), events)
            // Moving view column 0 to position 1 gives the order [0, 1]. The widths travel with
            // their columns: Name 120, Age 50.
            edt { table.columnModel.moveColumn(0, 1) }; settle()
            assertEquals(TableColumnLayout(listOf(0, 1), listOf(120, 50)), layout)
            // View column 1 is Age, so its new width of 90 lands in the second slot.
            edt { table.columnModel.getColumn(1).preferredWidth = 90 }; settle()
            assertEquals(TableColumnLayout(listOf(0, 1), listOf(120, 90)), layout)
            layout = TableColumnLayout(listOf(1, 0), listOf(70, 80)); settle()
            assertEquals(listOf("Age" to 70, "Name" to 80), shown())
        }
    }

    @Test
    fun `table over a model keeps the column layout across a model swap`() {
        // Each row holds a string and its length, under the headers A and B.
        fun model(vararg rows: String) = DefaultTableModel(rows.map { arrayOf<Any>(it, it.length) }.toTypedArray(), arrayOf<Any>("A", "B"))
        var model by mutableStateOf(model("one", "three"))
        var selected by mutableStateOf(listOf(1))
        uiTest({ Table(model, selectedRowIndices = selected, onSelectionChange = { selected = it }) }) {
            val table = find<JTable>()
            assertEquals(listOf(1), selected(table))
            // B is moved first and given width 33. A keeps 75, which is the default preferred
            // width of a Swing TableColumn.
            edt { table.columnModel.moveColumn(1, 0); table.columnModel.getColumn(0).preferredWidth = 33 }
            model = model("x", "yy", "zzz"); settle()
            // View column 1 is A, so row 2 shows "zzz" and not its length.
            assertEquals("zzz", edt { table.getValueAt(2, 1) })
            assertEquals(listOf("B" to 33, "A" to 75), edt { table.columnModel.columns.toList().map { it.headerValue to it.preferredWidth } })
            // Row 1 still exists in the three-row model, so the selection is unchanged.
            assertEquals(listOf(1), selected(table))
            edt { table.setRowSelectionInterval(0, 0) }; settle()
            assertEquals(listOf(0), selected)
        }
    }

    private data class Node(val name: String, val children: List<Node> = emptyList())

    @Test
    fun `tree shows labels and keeps selected and expanded paths both ways`() {
        /**
         * [0] is a, [0, 0] is a1 and [1] is b, so the initial selection picks b.
         */
        val root = Node("root", listOf(Node("a", listOf(Node("a1"))), Node("b")))
        var selected by mutableStateOf(listOf(listOf(1)))
        var expanded by mutableStateOf(listOf<List<Int>>())
        var rootVisible by mutableStateOf(true)
        var mode by mutableStateOf(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION)
        uiTest({
            Tree(root, { it.children }, { it.name }, selectedPaths = selected, onSelectionChange = { selected = it },
                expandedPaths = expanded, onExpansionChange = { expanded = it }, selectionMode = mode, rootVisible = rootVisible)
        }) {
            val tree = find<JTree>()
            assertEquals(listOf("root", "a", "b"), labels(tree))
            assertEquals("b", edt { tree.selectionPath.lastPathComponent.toString() })
            // With the root shown, row 1 is a, which is reported as [[0]].
            edt { tree.setSelectionRow(1) }; settle()
            assertEquals(listOf(listOf(0)), selected)
            // Expanding the root and a adds a1 as a visible row between a and b.
            expanded = listOf(emptyList(), listOf(0)); settle()
            assertEquals(listOf("root", "a", "a1", "b"), labels(tree))
            // Collapsing row 1, which is a, leaves only the root in the reported expanded paths.
            edt { tree.collapseRow(1) }; settle()
            assertEquals(listOf(emptyList<Int>()), expanded)
            selected = listOf(listOf(0), listOf(1)); settle()
            assertEquals(2, edt { tree.selectionCount })
            // Single selection keeps one of the two paths and reports that one.
            mode = TreeSelectionModel.SINGLE_TREE_SELECTION; settle()
            assertEquals(1, edt { tree.selectionCount })
            assertEquals(1, selected.size)
            rootVisible = false; settle()
            assertEquals(listOf("a", "b"), labels(tree))
        }
    }

    /**
     * Without selectedRowIndices or selectedPaths, a recomposition with changed data must not
     * reset what the user picked.
     */
    @Test
    fun `table and tree without a declared selection keep the user's across recompositions`() {
        var name by mutableStateOf("a")
        uiTest({
            Table(listOf(listOf(name), listOf("b")), listOf(JTableColumn("x")))
            Tree(Node("root", listOf(Node(name), Node("b"))), { it.children }, { it.name })
        }) {
            // Tree row 2 is b, since the root is row 0 and a is row 1.
            edt { find<JTable>().setRowSelectionInterval(1, 1); find<JTree>().setSelectionRow(2) }; settle()
            name = "c"; settle()
            assertEquals(listOf(1), selected(find<JTable>()))
            assertEquals("b", edt { find<JTree>().selectionPath.lastPathComponent.toString() })
        }
    }

    @Test
    fun `tree over a model reports to a raw listener and reports paths a new model lacks`() {
        fun model(vararg children: String) =
            DefaultTreeModel(DefaultMutableTreeNode("r").apply { children.forEach { add(DefaultMutableTreeNode(it)) } })
        var model by mutableStateOf(model("x", "y"))
        var events = 0
        // The declared path [1] selects y without a listener call, so events stays at 0 until the
        // user selects.
        uiTest({ Tree(model, TreeSelectionListener { events++ }, selectedPaths = listOf(listOf(1))) }) {
            val tree = find<JTree>()
            assertEquals(listOf("r", "x", "y"), labels(tree))
            assertEquals("y", edt { tree.selectionPath.lastPathComponent.toString() })
            edt { tree.setSelectionRow(1) }; settle()
            assertEquals(1, events)
            // The new model has only child 0, so the path [1] cannot survive. The selection
            // empties, and the listener hears at least one more event.
            model = model("only"); settle()
            assertEquals(listOf("r", "only"), labels(tree))
            assertTrue(events >= 2)
            assertEquals(0, edt { tree.selectionCount })
        }
    }

    @Test
    fun `tree over a live model reports the new paths of the selected and expanded nodes`() {
        val root = DefaultMutableTreeNode("r").apply { add(DefaultMutableTreeNode("x").apply { add(DefaultMutableTreeNode("x1")) }) }
        val model = DefaultTreeModel(root)
        var selected by mutableStateOf(listOf(listOf(0, 0)))
        var expanded by mutableStateOf(listOf(emptyList<Int>(), listOf(0)))
        uiTest({
            Tree(model, selectedPaths = selected, onSelectionChange = { selected = it }, expandedPaths = expanded, onExpansionChange = { expanded = it })
        }) {
            // Inserting w at index 0 pushes x to index 1. x1 becomes [1, 0], and the expanded x
            // becomes [1].
            edt { model.insertNodeInto(DefaultMutableTreeNode("w"), root, 0) }; settle()
            assertEquals(listOf(listOf(1, 0)), selected)
            assertEquals(listOf(emptyList(), listOf(1)), expanded)
            // Removing w moves x back to index 0, and the paths return to their first values.
            edt { model.removeNodeFromParent(root.getChildAt(0) as DefaultMutableTreeNode) }; settle()
            assertEquals(listOf(listOf(0, 0)), selected)
            assertEquals(listOf("r", "x", "x1"), labels(find<JTree>()))
        }
    }
}
