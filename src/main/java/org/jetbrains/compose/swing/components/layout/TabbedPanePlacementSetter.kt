package org.jetbrains.compose.swing.components.layout

import javax.swing.JTabbedPane

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Applies an integer value as the tab placement of the held `JTabbedPane`.
 */

object TabbedPanePlacementSetter : (SwingNodeHolder<*>, Any?) -> Unit {
    /**
     * Any Number subtype is accepted and narrowed with toInt; a null or non-Number value fails the
     * cast.
     */
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        (holder.component as JTabbedPane).tabPlacement = (value as Number).toInt()
    }
}
