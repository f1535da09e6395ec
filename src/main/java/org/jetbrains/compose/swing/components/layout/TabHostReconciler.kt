package org.jetbrains.compose.swing.components.layout

import java.awt.Component
import javax.swing.JPanel
import javax.swing.JTabbedPane

import kotlin.jvm.internal.Ref

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Records this tab's body panel in [bodyHost] and looks up the [JTabbedPane]
 * that holds it. [at] receives the panel's index in that pane, or -1; [pane]
 * is only set when the panel actually is one of the pane's tabs.
 */
internal class TabHostReconciler(
    private val bodyHost: Array<Component?>,
    private val at: Ref.IntRef,
    private val pane: Ref.ObjectRef<JTabbedPane>,
) : (SwingNodeHolder<out JPanel>) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JPanel>) {
        val panel = holder.component
        // Recorded before the lookup, so the body is known even when it has no pane yet.
        bodyHost[0] = panel

        val host = panel.parent as? JTabbedPane
        // A missing parent, a parent that is not a JTabbedPane, or a panel that is not one of its
        // tabs all give -1.
        at.element = host?.indexOfComponent(panel) ?: -1
        // A non-null pane therefore always comes with a valid index, which the setters rely on.
        pane.element = if (at.element >= 0) host else null
    }
}
