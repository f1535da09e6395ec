/*
 * TabReleaseBlockSetter installs this as a holder's release block, binding one holder to the
 * caller's release function.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JPanel

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Hands the component of [holder] to [release].
 */
internal class TabReleaseCallback(
    private val release: (JPanel) -> Unit,
    private val holder: SwingNodeHolder<out JPanel>,
) : () -> Unit {
    override fun invoke() {
        // The panel is read from the holder when the callback runs.
        release(holder.component)
    }
}
