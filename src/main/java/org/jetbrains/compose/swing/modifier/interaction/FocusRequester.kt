/*
 * Keeps one target component and asks it for focus on demand. Binding replaces the target;
 * unbinding clears it only when the same component is still bound.
 */
package org.jetbrains.compose.swing.modifier.interaction

import java.awt.Component

/**
 * Moves keyboard focus to the component that carries its [focusRequester] modifier.
 */
class FocusRequester internal constructor() {
    /**
     * The last component to bind wins; null while none is bound.
     */
    private var target: Component? = null

    /**
     * Replaces any earlier target without notice.
     */
    internal fun bind(component: Component) {
        target = component
    }

    internal fun unbind(component: Component) {
        // Only the currently bound component may unbind, so a stale detach cannot clear a newer
        // binding.
        if (target != component) return
        target = null
    }

    /**
     * Asks for focus within the bound component's window; false when nothing is bound or the request
     * is sure to fail.
     */
    fun requestFocus(): Boolean = target?.requestFocusInWindow() ?: false
}
