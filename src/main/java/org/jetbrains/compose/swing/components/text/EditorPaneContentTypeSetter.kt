/*
 * Sets the content type of the holder's component by casting it to JEditorPane and the value to
 * String, so a null value or any other type fails the cast.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane
import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object EditorPaneContentTypeSetter : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(
        holder: SwingNodeHolder<*>,
        contentType: Any?
    ) {
        ((holder.component) as JEditorPane).setContentType(contentType as String)
        return
    }
}
