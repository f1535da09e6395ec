package org.jetbrains.compose.swing.components.layout

import javax.swing.JTabbedPane

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Applies an integer value as the tab layout policy of the held `JTabbedPane`.
 */

object TabbedPaneLayoutPolicySetter : (SwingNodeHolder<*>, Any?) -> Unit {
    /**
     * Swing rejects values other than WRAP_TAB_LAYOUT or SCROLL_TAB_LAYOUT with
     * IllegalArgumentException, checked after toInt narrowing.
     */
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        (holder.component as JTabbedPane).tabLayoutPolicy = (value as Number).toInt()
    }
}
