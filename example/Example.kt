// The README's example: a user's program on the library's public API.
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.awt.Dimension
import org.jetbrains.compose.swing.components.Label
import org.jetbrains.compose.swing.components.Menu
import org.jetbrains.compose.swing.components.MenuItem
import org.jetbrains.compose.swing.components.button.Button
import org.jetbrains.compose.swing.components.layout.BorderPanel
import org.jetbrains.compose.swing.components.layout.FlowPanel
import org.jetbrains.compose.swing.components.layout.TabbedPane
import org.jetbrains.compose.swing.components.selection.ListBox
import org.jetbrains.compose.swing.components.text.TextField
import org.jetbrains.compose.swing.window.Dialog
import org.jetbrains.compose.swing.window.MenuBar
import org.jetbrains.compose.swing.window.Window
import org.jetbrains.compose.swing.window.application
import org.jetbrains.compose.swing.window.rememberWindowState

/**
 * The whole UI is declared in one application block, and state made with remember lives as long as
 * that composition.
 */
fun main() = application {
    // Each state below is read somewhere in the window, so writing it from a Swing callback
    // recomposes the readers. For example, one click on "Click me" raises clicks from 0 to 1, and
    // the label then reads "Hello, World! Clicked 1 times."
    var clicks by remember { mutableStateOf(0) }
    var name by remember { mutableStateOf("World") }
    var tab by remember { mutableStateOf(0) }
    // selected holds indices into fruits and starts with the first, so the List tab's label starts
    // as "Selected: Apple".
    var selected by remember { mutableStateOf(listOf(0)) }
    var dialogOpen by remember { mutableStateOf(false) }
    val fruits = listOf("Apple", "Banana", "Cherry")

    // Both closing the window and the File menu's Exit item call exitApplication.
    Window(onCloseRequest = ::exitApplication, title = "Compose for Swing", state = rememberWindowState(size = Dimension(480, 320))) {
        MenuBar {
            Menu("File") {
                MenuItem("About") { dialogOpen = true }
                MenuItem("Exit", onClick = ::exitApplication)
            }
        }
        // The selected tab lives in tab: it is passed in and updated only from
        // onSelectedIndexChange.
        TabbedPane(selectedIndex = tab, onSelectedIndexChange = { tab = it }) {
            tab("Hello") {
                BorderPanel {
                    north { Label("Hello, $name! Clicked $clicks times.") }
                    center {
                        FlowPanel {
                            TextField(name, onValueChange = { name = it }, columns = 12)
                            Button("Click me") { clicks++ }
                            Button("About") { dialogOpen = true }
                        }
                    }
                }
            }
            tab("List") {
                BorderPanel {
                    // joinToString separates items with ", " by default, so selected indices [0,
                    // 2] give "Selected: Apple, Cherry".
                    north { Label("Selected: ${selected.joinToString { fruits[it] }}") }
                    center { ListBox(fruits, selectedIndices = selected, onSelectionChange = { selected = it }) }
                }
            }
        }
        // The Dialog is in the composition only while dialogOpen is true. Both About entries set
        // it, and the close request and the Close button clear it, which takes the Dialog out of
        // the composition.
        if (dialogOpen) {
            Dialog(onCloseRequest = { dialogOpen = false }, title = "About") {
                FlowPanel {
                    Label("Swing, driven by Compose.")
                    Button("Close") { dialogOpen = false }
                }
            }
        }
    }
}
