/*
 * Hands a node's modifier chain to its modifier state, and attaches and updates each element's
 * node on a component. Attach happens only when a node meets a new component; update runs every
 * time, after attach.
 */
package org.jetbrains.compose.swing.modifier

import java.awt.Component

import org.jetbrains.compose.swing.SwingNodeUpdater

/**
 * Applies [modifier] to the node's component. Elements are immutable, so the same chain instance
 * is not folded again; a new chain is folded into the node's records.
 */
fun <T : Component> SwingNodeUpdater<T>.applyModifier(modifier: SwingModifier) {
    // The block runs on insert, and later only when the chain is not equal to the one passed last
    // time.
    updater.set(modifier) { modifierState.apply(component, it) }
}

/**
 * Checks [targetType], also for a reused node, then attaches [node] to [target] the first time it
 * sees it and updates it. The original value is read on attach, before update writes.
 */
internal fun <T : Component, N : SwingModifier.Node<T>> SwingModifier.Element<T, N>.refreshElement(target: Component, node: N) {
    // Checked on every refresh, so a wrong element fails at once with a message naming both
    // classes.
    if (!targetType.isInstance(target)) {
        error("Modifier element ${javaClass.name} requires a ${targetType.name} target, but the component is a ${target.javaClass.name}")
    }
    // A node that meets another component, for example on reuse, is attached to it again.
    if (node.attachedComponent !== target) {
        node.attachedComponent = targetType.cast(target)
        node.onAttach()
    }
    // Runs after onAttach, so update sees the component already set.
    update(node)
}
