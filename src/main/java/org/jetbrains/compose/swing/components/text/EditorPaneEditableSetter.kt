/*
 * Sets whether the holder's component can be edited by casting it to JEditorPane and the value to
 * Boolean, so a null value or any other type fails the cast.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object EditorPaneEditableSetter : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(
        holder: SwingNodeHolder<*>,
        editable: Any?
    ) {
        ((holder.component) as JEditorPane).setEditable(editable as Boolean)
        return
    }
}
