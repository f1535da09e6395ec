package org.jetbrains.compose.swing.modifier.listener

import java.awt.Component


import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * A reusable [SwingModifier.Element] that swaps a **listener instance** on the node when it changes.
 *
 * Many UI framework listeners are provided as *stable* objects rather than lambdas.
 * For example:
 * - [javax.swing.event.CaretListener]
 * - [java.awt.event.AdjustmentListener]
 *
 * When the listener instance changes, we want to:
 * 1. Detach the old instance
 * 2. Attach the new instance
 *
 * ### Behavior
 * - On [update]: [InstanceListenerNode.swapTo] stores the new element and runs reconciliation.
 * - Reconciliation happens in [InstanceListenerNode.reconcile], which also runs on [InstanceListenerNode.onAttach].
 *
 * ### Identity semantics
 * The node swaps only when the instance changes (`attached.instance !== next.instance`). This avoids
 * unnecessary remove/re-add of listeners across recompositions.
 */
@InternalSwingUiApi
@PublishedApi
internal class InstanceListenerElement<T : Component, L : Any>(
    override val targetType: Class<T>,
    internal val instance: L,
    internal val attach: (T, L) -> Unit,
    internal val detach: (T, L) -> Unit,
) : SwingModifier.Element<T, InstanceListenerNode<T, L>> {

    override val additive: Boolean
        get() = true

    /**
     * A new node starts with no pending and no attached element, so nothing is registered until
     * update hands it this element.
     */
    override fun create(): InstanceListenerNode<T, L> = InstanceListenerNode<T, L>()

    override fun update(node: InstanceListenerNode<T, L>) {
        // Every update goes straight to reconciliation. With the same instance (by reference),
        // nothing is detached or attached again.
        node.swapTo(this)
    }
}
