package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.CompositionContext

import javax.swing.JPanel

import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Passes the composition context to a tab's holder so it can host subcompositions.
 */
internal object TabSwingNodeSubcompositions : (SwingNodeHolder<out JPanel>, CompositionContext?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JPanel>, context: CompositionContext?) {
        // A null context is passed on unchanged.
        holder.hostSubcompositions(context)
    }
}
