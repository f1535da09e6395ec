package org.jetbrains.compose.swing.components.layout

import java.awt.Component

import javax.swing.JPanel

import javax.swing.JTabbedPane

import kotlin.jvm.internal.Ref

import org.jetbrains.compose.swing.SwingNodeUpdater

/**
 * Update block of a tab's node: locates the owning pane first, then pushes
 * the tab's title, icon, tooltip and enabled state to it.
 */
internal class TabNodeUpdate(
    private val metadata: TabMetadata,
    private val bodyHost: Array<Component?>,
) : (SwingNodeUpdater<JPanel>) -> Unit {
    override fun invoke(updater: SwingNodeUpdater<JPanel>) {
        val pane = Ref.ObjectRef<JTabbedPane>()
        // Starts at -1, meaning no pane, until the reconciler fills it; fresh refs are made on
        // every update.
        val at = Ref.IntRef().apply { element = -1 }

        with(updater) {
            // Registered before the setters because all four read the pane and index this
            // reconciler fills in.
            reconcile(TabHostReconciler(bodyHost, at, pane))
            set(metadata.title, TabTitleSetter(pane, at))
            set(metadata.icon, TabIconSetter(pane, at))
            set(metadata.tooltip, TabTooltipSetter(pane, at))
            set(metadata.enabled, TabEnabledSetter(pane, at))
        }
    }
}
