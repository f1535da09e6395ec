/*
 * Keeps a JScrollPane's view position and a ScrollState in step. The offsets are read during
 * composition and handed to a modifier element. Its node writes the position to the viewport only
 * when it differs from the last one written or observed, and a viewport change listener copies the
 * user's scrolling back into the state. A target that Swing clamps is kept with the view's size,
 * and it is tried once more when the content is resized.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import javax.swing.JScrollPane
import javax.swing.event.ChangeEvent
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.AppliedWrite
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * The scroll position of a [ScrollPane]: the view's offset, in pixels, at the viewport's top left
 * corner. It follows the user's scrolling, and setting it scrolls the view.
 */
class ScrollState(horizontal: Int = 0, vertical: Int = 0) {
    /**
     * Horizontal offset of the view
     */
    var horizontal: Int by mutableIntStateOf(horizontal)

    /**
     * Vertical offset of the view
     */
    var vertical: Int by mutableIntStateOf(vertical)
}

/**
 * Remembered without keys, so the initial offsets are used only on first composition and later
 * arguments are ignored.
 */
@Composable
fun rememberScrollState(horizontal: Int = 0, vertical: Int = 0): ScrollState =
    remember { ScrollState(horizontal, vertical) }

/**
 * Adds to [modifier] the binding of a [JScrollPane]'s view position to [state], both ways.
 */
internal fun scrollStateBinding(modifier: SwingModifier, state: ScrollState): SwingModifier =
    // The offsets are read here, during composition, so setting the state recomposes the pane.
    modifier.then(ScrollStateElement(state, Point(state.horizontal, state.vertical)))

/**
 * Carries the state and a snapshot of its offsets. Each update passes both to the node, which
 * compares the snapshot by value.
 */
private class ScrollStateElement(
    val state: ScrollState,
    val position: Point,
) : SwingModifier.Element<JScrollPane, ScrollStateNode> {
    override val targetType: Class<JScrollPane> get() = JScrollPane::class.java

    override fun create(): ScrollStateNode = ScrollStateNode()

    override fun update(node: ScrollStateNode) = node.update(state, position)
}

/**
 * The position field holds the last position written to or read from the viewport, so a state
 * carrying that same position causes no write.
 */
private class ScrollStateNode : SwingModifier.Node<JScrollPane>(), ChangeListener {
    private var state: ScrollState? = null
    private var position = Point()
    // The view the position was last applied to. A view that arrives later (the content slot is
    // attached after the pane's modifier first runs, and may switch) is given the position first.
    private var appliedView: Component? = null
    // A position the view could not take, kept with the view's size then: it is applied once more
    // when the content has a new size (it may be added and laid out after the pane's update), unless
    // the user scrolls first.
    private var request: Point? = null
    private var requestSize = Dimension()
    private val write = AppliedWrite()

    fun update(state: ScrollState, position: Point) {
        this.state = state
        // Points compare by value, so a recomposition that brings back the position the node just
        // followed does nothing. For example, the user scrolls to (0,40), follow sets the position
        // and the state to (0,40), and the next update passes an equal Point, so nothing is
        // written.
        if (position != this.position) {
            this.position = position
            apply()
        }
    }

    override fun onAttach() {
        // The viewport fires change events when it scrolls, when its view is set, and when its
        // view is resized, so one listener covers every case below.
        component.viewport.addChangeListener(this)
    }

    override fun onDetach() {
        component.viewport.removeChangeListener(this)
    }

    override fun stateChanged(e: ChangeEvent) {
        // The echo of our own write, or no view to scroll yet.
        if (write.isWriting) return
        val view = component.viewport.view ?: return
        // A view not yet seen takes the current position instead of being read back into the
        // state.
        if (view !== appliedView) return apply()
        // The retry happens only once, and only after the view's size has changed. For example,
        // (0,500) requested on a short view is clamped to a smaller y. Once the content grows,
        // (0,500) is written again and the request is cleared.
        request?.let { if (view.size != requestSize) { apply(it); request = null; return } }
        // Any other move is the user's (or the layout keeping the view in range): the request is
        // dropped and the state follows.
        val actual = component.viewport.viewPosition
        // An event that leaves the position where it was, such as an extent change, keeps the
        // pending request.
        if (actual != position) request = null
        follow(actual)
    }

    private fun apply(target: Point = position) {
        val viewport = component.viewport
        val view = viewport.view ?: return
        appliedView = view
        // While the write flag is set, stateChanged ignores the events this assignment fires.
        write.write { viewport.viewPosition = target }
        // Swing keeps the view in range during the write: the state takes the position it kept.
        val actual = viewport.viewPosition
        // Non-null only when Swing clamped the target, and stored together with the view's current
        // size for the retry in stateChanged.
        request = target.takeIf { it != actual }
        requestSize = view.size
        // The state then reports the clamped position, not the requested one.
        follow(actual)
    }

    private fun follow(actual: Point) {
        // The position field is updated before the state, so the update that the state write
        // brings about compares equal and is skipped.
        if (actual != position) {
            position = actual
            state?.horizontal = actual.x
            state?.vertical = actual.y
        }
    }
}
