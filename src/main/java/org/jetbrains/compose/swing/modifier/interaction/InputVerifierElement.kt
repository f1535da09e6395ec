/*
 * Puts an InputVerifier on a JComponent whose answer comes from a lambda. A new lambda makes a new
 * element and a new verifier object.
 */
package org.jetbrains.compose.swing.modifier.interaction

import javax.swing.InputVerifier
import javax.swing.JComponent
import org.jetbrains.compose.swing.modifier.PropertyElement

/**
 * Installs an [InputVerifier] that answers with [verify]; the verifier it replaced comes back on
 * detach.
 */
internal class InputVerifierElement(verify: () -> Boolean) : PropertyElement<JComponent, InputVerifier?>(
    JComponent::class.java,
    object : InputVerifier() {
        /**
         * Calls the constructor's lambda; the input component is not passed on.
         */
        override fun verify(input: JComponent): Boolean = verify.invoke()
    },
    { it.inputVerifier },
    { c, v -> c.inputVerifier = v },
)
