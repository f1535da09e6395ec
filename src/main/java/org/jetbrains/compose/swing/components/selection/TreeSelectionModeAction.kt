/*
 * Deferred call that sets the given mode on the selection model the tree holds at call time.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree

internal class TreeSelectionModeAction(private val tree: JTree, private val mode: Int) : Function0<Unit> {
    override fun invoke() {
        tree.selectionModel.setSelectionMode(mode)
    }
}
