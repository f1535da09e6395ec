/*
 * Turns an ActionListener into a modifier for components that fire action events, and gives the
 * add and remove calls each supported class needs. The public function builds an element with
 * these two helpers; both throw for a component outside the three classes.
 */
package org.jetbrains.compose.swing.modifier.listener

import java.awt.Component
import java.awt.event.ActionListener
import javax.swing.AbstractButton
import javax.swing.JComboBox
import javax.swing.JTextField

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Calls the [ActionListener] when the component fires an [ActionEvent]: a button
 * press, Enter in a text field, or a combo box commit.
 */
public fun SwingModifier.actionListener(listener: ActionListener): SwingModifier =
    then(InstanceListenerElement(Component::class.java, listener, ::attachActionListener, ::detachActionListener))

/**
 * No shared supertype declares add/removeActionListener, so each supported class has its own
 * branch. Anything else throws IllegalStateException.
 */
internal fun attachActionListener(c: Component, l: ActionListener) {
    // The three classes share no subclasses, so the branch order does not matter; subclasses such
    // as JPasswordField match their parent's branch.
    when (c) {
        is AbstractButton -> c.addActionListener(l)
        is JTextField -> c.addActionListener(l)
        is JComboBox<*> -> c.addActionListener(l)
        else -> error(actionListenerTargetError(c))
    }
}

/**
 * Detach only works when given the same listener instance that attach added.
 */
internal fun detachActionListener(c: Component, l: ActionListener) {
    // Uses the same three branches as attach, so any component attach accepted is accepted here.
    when (c) {
        is AbstractButton -> c.removeActionListener(l)
        is JTextField -> c.removeActionListener(l)
        is JComboBox<*> -> c.removeActionListener(l)
        else -> error(actionListenerTargetError(c))
    }
}

/**
 * Keep this list in step with the branches above, or the message will misstate what is accepted.
 */
private fun actionListenerTargetError(component: Component): String =
    "actionListener requires a component that fires action events " +
        "(AbstractButton, JTextField, JComboBox), but the component is a ${component.javaClass.name}"
