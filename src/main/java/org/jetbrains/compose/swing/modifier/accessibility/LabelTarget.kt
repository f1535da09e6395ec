/*
 * Holds the state shared by one target component and its labels: the target's node calls the bind
 * methods, label nodes call addLabel and removeLabel, and each call keeps every label's labelFor
 * in step.
 */
@file:JvmName("AccessibilityModifiersKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.modifier.accessibility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.Component
import javax.swing.JLabel
import org.jetbrains.compose.swing.modifier.SwingModifier

class LabelTarget internal constructor() {
  private var target: Component? = null
  private val labels = mutableListOf<JLabel>()

  internal fun bindTarget(component: Component) {
    target = component
    for (label in labels) {
      label.labelFor = component
    }
  }

  internal fun unbindTarget(component: Component) {
    // An unbind from a component that is no longer the target is ignored, so it cannot clear
    // labels pointed at a newer target.
    if (target != component) return
    target = null
    for (label in labels) {
      label.labelFor = null
    }
  }

  internal fun addLabel(label: JLabel) {
    if (label !in labels) {
      labels += label
    }
    // If no target is bound yet, labelFor stays null until bindTarget sets it.
    label.labelFor = target
  }

  internal fun removeLabel(label: JLabel) {
    labels -= label
    label.labelFor = null
  }
}

@Composable
fun rememberLabelTarget(): LabelTarget = remember { LabelTarget() }

fun SwingModifier.labelFor(target: LabelTarget): SwingModifier =
  then(LabelForElement(target))
