/*
 * Deferred call that sets whether the tree shows its root node.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree

internal class TreeRootVisibilityAction(private val tree: JTree, private val visible: Boolean) : Function0<Unit> {
    override fun invoke() {
        tree.isRootVisible = visible
    }
}
