package org.jetbrains.compose.swing.components.layout

import javax.swing.JPanel
import javax.swing.JTabbedPane

import kotlin.jvm.internal.Ref

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Applies the tab tooltip to the owning [JTabbedPane], if there is one.
 */
internal class TabTooltipSetter(
    private val pane: Ref.ObjectRef<JTabbedPane>,
    private val at: Ref.IntRef,
) : (SwingNodeHolder<out JPanel>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JPanel>, value: Any?) {
        // The value must be a String or null; if no pane was found, nothing is applied.
        val tooltip = value as String?
        pane.element?.setToolTipTextAt(at.element, tooltip)
    }
}
