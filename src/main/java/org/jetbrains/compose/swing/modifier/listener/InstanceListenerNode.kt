package org.jetbrains.compose.swing.modifier.listener

import java.awt.Component


import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Node implementation that attaches/detaches a single **instance-based listener**
 * to the current [InstanceListenerNode.component], swapping the listener when needed.
 *
 * The node holds:
 * - [pending]: latest element described by Compose recomposition (includes [InstanceListenerElement.instance])
 * - [attached]: currently attached element (remembers which instance is active)
 *
 * Reconciliation decides whether to swap:
 * - If [attached] is null, attach [pending].
 * - If `attached.instance !== pending.instance`, detach old and attach new.
 *
 * Attachment occurs on [swapTo] and [onAttach]. Detachment occurs on [onDetach].
 */
@InternalSwingUiApi
@PublishedApi
internal class InstanceListenerNode<T : Component, L : Any> : SwingModifier.Node<T>() {

    /**
     * Holds the latest element. onDetach does not clear it, so a later onAttach can register the
     * same instance again.
     */
    private var pending: InstanceListenerElement<T, L>? = null
    /**
     * Null whenever no listener is registered by this node. onDetach resets it, so the next
     * reconcile attaches instead of comparing against a removed instance.
     */
    private var attached: InstanceListenerElement<T, L>? = null

    /**
     * Updates the node with the latest element from recomposition.
     *
     * Stores the element as [pending] and runs reconciliation, which attaches/detaches
     * the listener as needed.
     *
     * @param element The newest [InstanceListenerElement] to reconcile against [attached].
     */
    @InternalSwingUiApi
    fun swapTo(element: InstanceListenerElement<T, L>) {
        pending = element
        // Reconciliation runs on every update, not only on attach.
        reconcile()
    }

    /**
     * Called when this node is attached to a Swing component in the layout tree.
     *
     * Forces [reconcile] to ensure the current listener instance is attached
     * on (re)attach scenarios.
     */
    override fun onAttach() {
        reconcile()
    }

    /**
     * Reconciles listener attachment on [component].
     *
     * - Noop if [pending] is null.
     * - If there is no [attached] element, attaches [pending].
     * - If the instance and its kind (attach lambda class) are unchanged, does nothing.
     * - If the instance changed, detaches the old one and attaches the new one.
     */
    private fun reconcile() {
        // Until swapTo has supplied an element, there is nothing to register.
        val element = pending ?: return

        val currentAttached = attached
        // Reference comparison: a distinct but equal listener still causes a swap, and so does the
        // same instance registered through another kind (another attach lambda class). With nothing
        // attached, this test is false because the instance is non-null, so the new listener gets
        // attached.
        if (currentAttached?.instance === element.instance && currentAttached.attach.javaClass == element.attach.javaClass) return

        if (currentAttached != null) {
            // The old listener is removed before the new one is added, so the component never
            // holds both at once.
            currentAttached.detach.invoke(component, currentAttached.instance)
        }

        // This uses the element's own attach lambda, so the lambdas from the latest element always
        // apply to the new instance.
        element.attach.invoke(component, element.instance)
        // Records the element after attaching, so the next detach uses this element's detach
        // lambda and instance.
        attached = element
    }

    /**
     * Called when this node is detached from the component tree.
     *
     * Detaches the currently attached listener (if any) and clears internal state
     * so a future (re)attach will reconcile cleanly.
     */
    override fun onDetach() {
        // This removes only the listener this node registered, using the detach lambda stored with
        // it.
        attached?.let { it.detach.invoke(component, it.instance) }
        // Pending stays set, so a later onAttach registers the current instance again.
        attached = null
    }
}
