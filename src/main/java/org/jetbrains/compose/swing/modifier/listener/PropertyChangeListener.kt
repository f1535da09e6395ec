package org.jetbrains.compose.swing.modifier.listener

import java.awt.Component
import java.beans.PropertyChangeListener

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Calls the [PropertyChangeListener] when the component's bound property
 * [propertyName] changes.
 *
 * Additive, so several names can be listened to on one component. Only the instance is compared
 * across recompositions: the same instance under another name is not registered again.
 */
public fun SwingModifier.propertyChangeListener(propertyName: String, listener: PropertyChangeListener): SwingModifier =
    listener<Component, PropertyChangeListener>(
        listener,
        attach = { c, l -> c.addPropertyChangeListener(propertyName, l) },
        detach = { c, l -> c.removePropertyChangeListener(propertyName, l) }
    )
