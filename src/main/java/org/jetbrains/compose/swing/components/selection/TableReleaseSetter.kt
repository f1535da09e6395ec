/*
 * Sets a JTable holder's release block, wrapping a non-null callback so it receives
 * holder.component; null is passed on as null.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object TableReleaseSetter : (SwingNodeHolder<out JTable>, ((JTable) -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTable>, release: ((JTable) -> Unit)?) {
        holder.setReleaseBlock(release?.let { block -> { block(holder.component) } })
    }
}
