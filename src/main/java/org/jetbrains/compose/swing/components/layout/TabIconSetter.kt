package org.jetbrains.compose.swing.components.layout

import javax.swing.Icon
import javax.swing.JPanel
import javax.swing.JTabbedPane

import kotlin.jvm.internal.Ref

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Applies the tab icon to the owning [JTabbedPane], if there is one.
 */
internal class TabIconSetter(
    private val pane: Ref.ObjectRef<JTabbedPane>,
    private val at: Ref.IntRef,
) : (SwingNodeHolder<out JPanel>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JPanel>, value: Any?) {
        // The value must be an Icon or null; if no pane was found, the call is skipped and the
        // icon is dropped.
        val icon = value as Icon?
        pane.element?.setIconAt(at.element, icon)
    }
}
