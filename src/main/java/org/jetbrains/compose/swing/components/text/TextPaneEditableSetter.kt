/*
 * Sets whether the holder's component can be edited by casting it to JTextPane and the value to
 * Boolean; a null or non-Boolean value fails.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextPane
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object TextPaneEditableSetter : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(
        holder: SwingNodeHolder<*>,
        editable: Any?
    ) {
        ((holder.component) as JTextPane).setEditable(editable as Boolean)
        return
    }
}
