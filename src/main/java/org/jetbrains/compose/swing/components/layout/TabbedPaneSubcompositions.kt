/*
 * Stateless singleton passing a composition context to the tabbed pane's holder;
 * TabSwingNodeSubcompositions does the same for tab body panels.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.CompositionContext

import javax.swing.JTabbedPane

import org.jetbrains.compose.swing.core.SwingNodeHolder

internal object TabbedPaneSubcompositions : (SwingNodeHolder<out JTabbedPane>, CompositionContext?) -> Unit {
    override fun invoke(
        holder: SwingNodeHolder<out JTabbedPane>,
        context: CompositionContext?,
    ) {
        // A null context is forwarded as is.
        holder.hostSubcompositions(context)
    }
}
