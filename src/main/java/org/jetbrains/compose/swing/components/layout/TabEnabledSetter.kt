package org.jetbrains.compose.swing.components.layout

import javax.swing.JPanel
import javax.swing.JTabbedPane

import kotlin.jvm.internal.Ref

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Applies the tab's enabled state to the owning [JTabbedPane], if there is one.
 */
internal class TabEnabledSetter(
    private val pane: Ref.ObjectRef<JTabbedPane>,
    private val at: Ref.IntRef,
) : (SwingNodeHolder<out JPanel>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JPanel>, value: Any?) {
        // The value must be a non-null Boolean; a null value throws before the pane is checked.
        val enabled = value as Boolean
        pane.element?.setEnabledAt(at.element, enabled)
    }
}
