/*
 * Declares a single-method interface, implementable as a lambda, that places a component into a
 * host container at an index; instances reach child nodes through SlotNode.
 */
package org.jetbrains.compose.swing.core

import java.awt.Component
import java.awt.Container
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi

@InternalSwingUiApi
fun interface SlotAttachment {
    /**
     * Returns a callback whose effect is defined entirely by each implementation.
     */
    fun install(host: Container, component: Component, index: Int): () -> Unit
}
