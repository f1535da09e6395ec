/*
 * Tests the DesktopPane and LayeredPane components by composing them inside uiTest and then
 * inspecting the JDesktopPane, JInternalFrame and JLayeredPane they produce. Each test changes
 * Compose state, calls settle() and then reads Swing properties, mostly inside edt blocks, so that
 * every assertion sees the components after the change has been applied. The frame tests check
 * both directions. Declared titles, bounds and flags reach the frame. User actions such as moving,
 * maximizing, iconifying and closing flow back into InternalFrameState or onClose. The
 * layered-pane test checks that changing a layer reorders the children.
 */
package org.jetbrains.compose.swing.desktop

import androidx.compose.runtime.mutableStateOf
import java.awt.Rectangle
import javax.swing.JDesktopPane
import javax.swing.JInternalFrame
import javax.swing.JLabel
import javax.swing.JLayeredPane
import org.jetbrains.compose.swing.components.Label
import org.jetbrains.compose.swing.components.desktop.DesktopPane
import org.jetbrains.compose.swing.components.desktop.InternalFrameState
import org.jetbrains.compose.swing.components.desktop.LayeredPane
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.layout.bounds
import org.jetbrains.compose.swing.uiTest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DesktopComponentsTest {
    @Test
    fun declaredFramesShowTitleBoundsControlsAndContent() {
        // The title is held outside the composition so that the test body can rename the first
        // frame after it is shown.
        val title = mutableStateOf("One")
        uiTest({
            DesktopPane {
                // Only closable is turned off here, so the expected list [true, false, true, true]
                // shows that the other three flags default to true.
                frame(title.value, Rectangle(10, 20, 200, 100), closable = false) { Label("inside") }
                frame("Two", Rectangle(50, 60, 150, 90), resizable = false, maximizable = false, iconifiable = false) { Label("two") }
            }
        }) {
            // The destructuring depends on findAll returning the two frames in declaration order.
            val (one, two) = findAll<JInternalFrame>()
            assertEquals(Rectangle(10, 20, 200, 100), one.bounds)
            // The flags are listed in the order resizable, closable, maximizable, iconifiable.
            assertEquals(listOf(true, false, true, true), with(one) { listOf(isResizable, isClosable, isMaximizable, isIconifiable) })
            assertEquals(listOf(false, true, false, false), with(two) { listOf(isResizable, isClosable, isMaximizable, isIconifiable) })
            // The label goes into the frame's content pane rather than straight into the frame.
            assertTrue(one.contentPane.isAncestorOf(findAll<JLabel>().single { it.text == "inside" }))
            title.value = "Renamed"
            settle()
            assertEquals("Renamed", one.title)
            assertTrue(one === find<JInternalFrame>()) // the same frame, updated in place
        }
    }

    @Test
    fun frameStateFollowsUserAndCode() {
        // Only bounds are given, so the maximized and iconified flags start at their defaults.
        val state = InternalFrameState(Rectangle(10, 10, 200, 120))
        uiTest({ DesktopPane { frame("F", state = state) { } } }) {
            val frame = find<JInternalFrame>()
            // setLocation keeps the size, so the state should become 40,50 with the original
            // 200x120.
            edt { frame.setLocation(40, 50) } // a user move
            settle()
            assertEquals(Rectangle(40, 50, 200, 120), state.bounds)
            // This is the opposite direction: a write to the state must move and resize the frame.
            state.bounds = Rectangle(5, 6, 220, 130)
            settle()
            assertEquals(Rectangle(5, 6, 220, 130), edt { frame.bounds })
            edt { frame.isMaximum = true } // the user's maximize button
            settle()
            assertTrue(state.maximized)
            assertEquals(Rectangle(5, 6, 220, 130), state.bounds) // maximized bounds are not written back
            // Both flags change within one settle. The frame ends not maximized but iconified, and
            // its bounds are still the last ones written to the state, 5,6,220,130.
            state.maximized = false
            state.iconified = true
            settle()
            assertFalse(edt { frame.isMaximum })
            assertTrue(edt { frame.isIcon })
            assertEquals(Rectangle(5, 6, 220, 130), edt { frame.bounds })
            // De-iconifying on the frame must clear iconified in the state.
            edt { frame.isIcon = false } // the user restores the icon
            settle()
            assertFalse(state.iconified)
        }
    }

    @Test
    fun stateDeclaredBeforeAttachIsApplied() {
        // maximized = true is set before the frame exists, so it has to be applied when the frame
        // is attached, not only on a later state change.
        val state = InternalFrameState(Rectangle(0, 0, 100, 80), maximized = true)
        uiTest({ DesktopPane { frame("M", state = state) { } } }) {
            assertTrue(edt { find<JInternalFrame>().isMaximum })
        }
    }

    @Test
    fun closingCallsOnCloseAndRemovedFramesLeaveWithTheirIcon() {
        val shown = mutableStateOf(listOf("a", "b"))
        val closed = mutableListOf<String>()
        uiTest({
            DesktopPane {
                // onClose records the name and also removes it from shown. Closing therefore
                // drives recomposition, and that recomposition is what takes the frame away.
                for (name in shown.value) frame(name, key = name, onClose = { closed += name; shown.value -= name }) { }
            }
        }) {
            val desktop = find<JDesktopPane>()
            val (a, b) = findAll<JInternalFrame>()
            // b is iconified first, so its desktop icon sits in the desktop when the list empties.
            // The last assertion checks that the icon leaves too.
            edt { b.isIcon = true }
            edt { a.doDefaultCloseAction() }
            settle()
            assertEquals(listOf("a"), closed)
            // getAllFrames counts iconified frames as well, so b is still listed while a is gone.
            assertEquals(listOf(b), edt { desktop.allFrames.toList() })
            shown.value = emptyList()
            settle()
            // A count of 0 means that neither frames nor desktop icons remain in the desktop.
            assertEquals(0, edt { desktop.componentCount })
            // A null parent shows that the icon was detached together with its frame.
            assertNull(b.desktopIcon.parent)
        }
    }

    @Test
    fun layeredPaneOrdersChildrenByLayer() {
        // PALETTE_LAYER lies above DEFAULT_LAYER, so "top" starts in front of "bottom".
        val top = mutableStateOf(JLayeredPane.PALETTE_LAYER)
        uiTest({
            LayeredPane {
                // The two labels overlap at 50..100 on both axes, so their stacking order is
                // visible.
                layer(top.value) { Label("top", SwingModifier.bounds(0, 0, 100, 100)) }
                layer(JLayeredPane.DEFAULT_LAYER) { Label("bottom", SwingModifier.bounds(50, 50, 100, 100)) }
            }
        }) {
            fun label(text: String) = findAll<JLabel>().single { it.text == text }
            val pane = label("top").parent as JLayeredPane
            assertEquals(JLayeredPane.PALETTE_LAYER, pane.getLayer(label("top")))
            // JLayeredPane keeps components of higher layers at lower indexes.
            assertEquals(listOf("top", "bottom"), edt { pane.components.map { (it as JLabel).text } }) // front first
            // FRAME_CONTENT_LAYER lies below DEFAULT_LAYER, so this change has to flip the order.
            top.value = JLayeredPane.FRAME_CONTENT_LAYER
            settle()
            assertEquals(listOf("bottom", "top"), edt { pane.components.map { (it as JLabel).text } })
        }
    }
}
