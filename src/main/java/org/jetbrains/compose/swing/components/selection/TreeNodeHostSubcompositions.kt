package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.CompositionContext
import javax.swing.JTree
import org.jetbrains.compose.swing.core.SwingNodeHolder

/** Lets the tree node host subcompositions of the given composition context. */
object TreeNodeHostSubcompositions : Function2<SwingNodeHolder<out JTree>, CompositionContext, Unit> {
    /**
     * Stateless singleton; the context is passed on to the holder unchanged.
     */
    override fun invoke(node: SwingNodeHolder<out JTree>, value: CompositionContext) {
        node.hostSubcompositions(value)
    }
}
