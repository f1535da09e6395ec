package org.jetbrains.compose.swing.components.layout

import javax.swing.JTabbedPane

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Stores [release] as the holder's release block. A non-null [release] is wrapped in a
 * `TabbedPaneReleaseCallback` bound to the holder; a null [release] clears the block.
 */

object TabbedPaneSetReleaseBlock : (SwingNodeHolder<out JTabbedPane>, (JTabbedPane.() -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTabbedPane>, release: (JTabbedPane.() -> Unit)?) {
        // A null release stores null rather than an empty wrapper, so no block runs on release.
        holder.setReleaseBlock(if (release == null) null else TabbedPaneReleaseCallback(release, holder))
    }
}
