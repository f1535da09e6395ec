/*
 * This text callback takes any string and has no effect at all.
 */
package org.jetbrains.compose.swing.components.text

internal object EditorPaneNodeTextIgnorer : (String) -> Unit {
    override fun invoke(text: String) {
        // Nothing to do
    }
}
