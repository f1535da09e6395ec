/*
 * Sets or clears a node's release block: a null release clears it, otherwise the callback is
 * wrapped in a TreeNodeReleaseAction bound to that same node.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.core.SwingNodeHolder

object TreeNodeReleaseBlockSetter
    : Function2<SwingNodeHolder<out JTree>, Function1<JTree, Unit>?, Unit> {
    override fun invoke(node: SwingNodeHolder<out JTree>, release: Function1<JTree, Unit>?) {
        node.setReleaseBlock(release?.let { TreeNodeReleaseAction(it, node) })
    }
}
