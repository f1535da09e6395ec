/*
 * Links a JLabel to a LabelTarget: the element passes its target to the node on each update, and
 * the node's setter moves the label between targets.
 */
package org.jetbrains.compose.swing.modifier.accessibility

import javax.swing.JLabel
import org.jetbrains.compose.swing.modifier.SwingModifier

internal class LabelForElement(
  private val target: LabelTarget
) : SwingModifier.Element<JLabel, LabelForElement.Node> {
  override val targetType: Class<JLabel>
    get() = JLabel::class.java

  override fun create(): Node = Node()

  override fun update(node: Node) {
    node.target = target
  }

  class Node : SwingModifier.Node<JLabel>() {
    var target: LabelTarget? = null
      set(value) {
        // The old target drops the label before the new one adds it, so the label is registered
        // with at most one target.
        if (value == field) return
        field?.removeLabel(component)
        field = value
        field?.addLabel(component)
      }

    /**
     * Going through the setter resets labelFor.
     */
    override fun onDetach() {
      target = null
    }
  }
}
