/*
 * Puts the children of a JMenu into its popup menu, while every other parent keeps the host the
 * base applier picks.
 */
package org.jetbrains.compose.swing.core

import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.awt.Container
import javax.swing.JMenu

/**
 * The applier of a menu composition: a [JMenu]'s children go into its popup menu.
 */
@PublishedApi
internal class MenuApplier(
    root: SwingNodeHolder<*>,
    ownerObserver: SnapshotStateObserver?,
) : SwingApplier(root, ownerObserver) {
    /**
     * A parent that is not a JMenu falls back to its own component as the container.
     */
    override fun hostOf(parent: SwingNodeHolder<*>): Container =
        (parent.component as? JMenu)?.popupMenu ?: super.hostOf(parent)
}
