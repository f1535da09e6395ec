/*
 * Lets a SwingModifier register an AdjustmentListener on a component that implements Adjustable,
 * by giving InstanceListenerElement the listener plus an attach and a detach function. The
 * element's target class is Component, so both functions cast through asAdjustable. A component
 * that is not Adjustable fails with an IllegalStateException naming its class.
 */
package org.jetbrains.compose.swing.modifier.listener

import java.awt.Adjustable
import java.awt.Component
import java.awt.event.AdjustmentListener

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Calls the [AdjustmentListener] when the component fires an [AdjustmentEvent]
 * as its value changes.
 */
public fun SwingModifier.adjustmentListener(listener: AdjustmentListener): SwingModifier =
    then(InstanceListenerElement(Component::class.java, listener, ::attachAdjustmentListener, ::detachAdjustmentListener))

private fun asAdjustable(component: Component): Adjustable =
    component as? Adjustable
        ?: error(
            "adjustmentListener requires a scrollbar component (JScrollBar, java.awt.Scrollbar), " +
                "but the component is a ${component.javaClass.name}"
        )

private fun attachAdjustmentListener(c: Component, l: AdjustmentListener) {
    asAdjustable(c).addAdjustmentListener(l)
}

/**
 * Detach repeats the same cast, so it fails in the same way as attach on a component that is not
 * Adjustable.
 */
private fun detachAdjustmentListener(c: Component, l: AdjustmentListener) {
    asAdjustable(c).removeAdjustmentListener(l)
}
