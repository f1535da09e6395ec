/*
 * Private twin of the release setter: a non-null callback is wrapped to be called with
 * holder.component, and null stays null.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import org.jetbrains.compose.swing.core.SwingNodeHolder

private object TableReleaseSetterAlt : (SwingNodeHolder<out JTable>, ((JTable) -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTable>, release: ((JTable) -> Unit)?) {
        holder.setReleaseBlock(release?.let { block -> { block(holder.component) } })
    }
}
