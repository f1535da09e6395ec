/*
 * Applies a keyboard mnemonic to a Swing button or label. The element creates a node and, on each
 * update, copies its character into the node and pushes it to the component. The node stores the
 * component's own mnemonic on attach and writes it back on detach.
 */
package org.jetbrains.compose.swing.modifier.accessibility

import org.jetbrains.compose.swing.modifier.SwingModifier
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel

internal class MnemonicElement(
    private val mnemonic: Char,
) : SwingModifier.Element<JComponent, MnemonicElement.Node> {
    override val targetType: Class<JComponent>
        get() = JComponent::class.java

    override fun create(): Node = Node()

    override fun update(node: Node) {
        node.mnemonic = mnemonic
        node.apply()
    }

    class Node : SwingModifier.Node<JComponent>() {
        var mnemonic: Char = ' '
        /**
         * Holds the mnemonic read in onAttach, or 0 for components that are neither buttons nor
         * labels.
         */
        private var original = 0

        override fun onAttach() {
            original = when (val c = component) {
                is AbstractButton -> c.mnemonic
                is JLabel -> c.displayedMnemonic
                else -> 0
            }
        }

        /**
         * Calls error for any component that is neither an AbstractButton nor a JLabel, so this
         * element fails on other targets.
         */
        fun apply() {
            when (val c = component) {
                is AbstractButton -> c.setMnemonic(mnemonic)
                is JLabel -> c.setDisplayedMnemonic(mnemonic)
                else -> error(
                    "mnemonic requires an AbstractButton or JLabel target, but the component is a " +
                        c::class.java.name,
                )
            }
        }

        override fun onDetach() {
            // With no else branch, other component types are left as they are on detach.
            when (val c = component) {
                is AbstractButton -> c.mnemonic = original
                is JLabel -> c.displayedMnemonic = original
            }
        }
    }
}
