package org.jetbrains.compose.swing.components.layout

import javax.swing.JPanel
import javax.swing.JTabbedPane

import kotlin.jvm.internal.Ref

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Applies the tab title to the owning [JTabbedPane], if there is one.
 */
internal class TabTitleSetter(
    private val pane: Ref.ObjectRef<JTabbedPane>,
    private val at: Ref.IntRef,
) : (SwingNodeHolder<out JPanel>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JPanel>, value: Any?) {
        // The value must be a String or null; a value of another type throws here.
        val title = value as String?
        pane.element?.setTitleAt(at.element, title)
    }
}
