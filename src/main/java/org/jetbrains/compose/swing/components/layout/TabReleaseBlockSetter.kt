package org.jetbrains.compose.swing.components.layout

import javax.swing.JPanel

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Installs [release] as the holder's release block, or clears it when [release] is null.
 */
internal object TabReleaseBlockSetter : (SwingNodeHolder<out JPanel>, ((JPanel) -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JPanel>, release: ((JPanel) -> Unit)?) {
        // A null release clears the block; otherwise the callback is bound to this holder's
        // component.
        holder.setReleaseBlock(
            release?.let { TabReleaseCallback(it, holder) }
        )
    }
}
