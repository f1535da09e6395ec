/*
 * Joins two modifiers so that folding visits every element of outer before any element of inner,
 * which keeps the chain order.
 */
package org.jetbrains.compose.swing.modifier

class CombinedSwingModifier(
    private val outer: SwingModifier,
    private val inner: SwingModifier,
) : SwingModifier {

    override fun <R> foldIn(initial: R, operation: (R, SwingModifier.Element<*, *>) -> R): R =
        inner.foldIn(outer.foldIn(initial, operation), operation)
}
