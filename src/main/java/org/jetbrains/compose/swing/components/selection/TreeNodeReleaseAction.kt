/*
 * Binds a release callback to a node, so that when invoked the callback receives the node's
 * component as it is at that moment.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.core.SwingNodeHolder

class TreeNodeReleaseAction(
    private val release: Function1<JTree, Unit>, private val node: SwingNodeHolder<out JTree>,
) : Function0<Unit> {
    override fun invoke() {
        release(node.component)
    }
}
