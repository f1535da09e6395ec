/*
 * Marks a component as the target of a LabelTarget, so that labels using labelFor with the same
 * LabelTarget point their labelFor at this component.
 */
@file:JvmName("AccessibilityModifiersKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.modifier.accessibility

import java.awt.Component
import org.jetbrains.compose.swing.modifier.SwingModifier

fun SwingModifier.labelTarget(target: LabelTarget): SwingModifier =
  then(LabelTargetElement(target))

internal class LabelTargetElement(
  private val target: LabelTarget
) : SwingModifier.Element<Component, LabelTargetElement.Node> {
  override val targetType: Class<Component>
    get() = Component::class.java

  override fun create(): Node = Node()

  override fun update(node: Node) {
    node.target = target
  }

  class Node : SwingModifier.Node<Component>() {
    var target: LabelTarget? = null
      set(value) {
        // Moving from target A to target B first unbinds from A, which clears A's labels, and then
        // binds to B, which points B's labels at this component.
        if (value == field) return
        field?.unbindTarget(component)
        field = value
        field?.bindTarget(component)
      }

    /**
     * Clearing through the setter sets labelFor back to null on the target's labels.
     */
    override fun onDetach() {
      target = null
    }
  }
}
