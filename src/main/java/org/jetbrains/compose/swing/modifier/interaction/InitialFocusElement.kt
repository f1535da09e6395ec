/*
 * Gives a component focus once, after it is first showing. If it is showing on attach the request
 * is queued at once; otherwise a hierarchy listener waits for the showing change, removes itself
 * and queues the request.
 */
package org.jetbrains.compose.swing.modifier.interaction

import java.awt.Component
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener
import javax.swing.SwingUtilities
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Requests focus once, the first time the component is showing.
 */
internal object InitialFocusElement : SwingModifier.Element<Component, InitialFocusElement.Node> {
    /**
     * Any Component can ask for focus, so any target is accepted.
     */
    override val targetType: Class<Component>
        get() = Component::class.java

    override fun create(): Node = Node()

    /**
     * The element carries no values, so there is nothing to update; one shared object serves every
     * use.
     */
    override fun update(node: Node) {}

    class Node : SwingModifier.Node<Component>() {
        /**
         * Waits for the component to be shown, then requests focus and removes itself.
         */
        private val untilShowing = object : HierarchyListener {
            override fun hierarchyChanged(e: HierarchyEvent) {
                // Skips hierarchy events that are not a showing change, and a change to hidden.
                if (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() == 0L || !e.component.isShowing) return
                // Removed first, so a later show does not ask for focus again.
                e.component.removeHierarchyListener(this)
                requestFocusLater(e.component)
            }
        }

        override fun onAttach() {
            val c = component
            // Already showing means no hierarchy event will come, so the request is queued now.
            if (c.isShowing) requestFocusLater(c) else c.addHierarchyListener(untilShowing)
        }

        override fun onDetach() {
            // Covers a component that never showed; the listener is already gone once it has
            // fired.
            component.removeHierarchyListener(untilShowing)
        }

        private fun requestFocusLater(c: Component) {
            // Queued on the event thread, so the request runs after the current event is done.
            SwingUtilities.invokeLater { c.requestFocusInWindow() }
        }
    }
}
