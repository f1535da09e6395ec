/*
 * Lets a SwingModifier register a ChangeListener on any of several Swing classes that each declare
 * their own addChangeListener and removeChangeListener. changeListenerRegistrar picks the matching
 * pair by runtime type and wraps it in a ChangeListenerRegistrar. Attach and detach each build a
 * fresh registrar and call its add or remove. Unsupported components raise an
 * IllegalStateException whose message lists the accepted types.
 */
package org.jetbrains.compose.swing.modifier.listener

import java.awt.Component

import javax.swing.AbstractButton
import javax.swing.JProgressBar
import javax.swing.JSlider
import javax.swing.JSpinner
import javax.swing.JTabbedPane
import javax.swing.JViewport
import javax.swing.event.ChangeListener

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Calls the [ChangeListener] when the component fires a [ChangeEvent] because
 * its state changed.
 */
public fun SwingModifier.changeListener(listener: ChangeListener): SwingModifier =
    then(InstanceListenerElement(Component::class.java, listener, ::attachChangeListener, ::detachChangeListener))

/**
 * Each branch binds method references to the smart-cast component, so the registrar's add and
 * remove act on that exact instance. A class outside these six, such as JScrollBar, reaches the
 * else branch and throws.
 */
private fun changeListenerRegistrar(component: Component): ChangeListenerRegistrar =
    when (component) {
        is AbstractButton -> ChangeListenerRegistrar(component::addChangeListener, component::removeChangeListener)
        is JSlider -> ChangeListenerRegistrar(component::addChangeListener, component::removeChangeListener)
        is JSpinner -> ChangeListenerRegistrar(component::addChangeListener, component::removeChangeListener)
        is JTabbedPane -> ChangeListenerRegistrar(component::addChangeListener, component::removeChangeListener)
        is JProgressBar -> ChangeListenerRegistrar(component::addChangeListener, component::removeChangeListener)
        is JViewport -> ChangeListenerRegistrar(component::addChangeListener, component::removeChangeListener)
        else -> error(changeListenerTargetError(component))
    }

private fun changeListenerTargetError(component: Component): String =
    "changeListener requires a component that fires change events " +
        "(JSlider, JSpinner, JTabbedPane, JProgressBar, AbstractButton, JViewport), " +
        "but the component is a ${component.javaClass.name}"

private fun attachChangeListener(c: Component, l: ChangeListener) {
    changeListenerRegistrar(c).add(l)
}

private fun detachChangeListener(c: Component, l: ChangeListener) {
    changeListenerRegistrar(c).remove(l)
}

/**
 * The add/remove pair of one component, bound as method references by [changeListenerRegistrar].
 */
private class ChangeListenerRegistrar(val add: (ChangeListener) -> Unit, val remove: (ChangeListener) -> Unit)
