package org.jetbrains.compose.swing.components.layout

import javax.swing.JPanel

import org.jetbrains.compose.swing.core.SlotAttachment
import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Wraps the panel built by [factory] in a [SwingNodeHolder] and attaches
 * [slotAttachment] to it.
 */
internal class SwingNodeFactory(
    private val factory: () -> JPanel,
    private val slotAttachment: SlotAttachment,
) : () -> SwingNodeHolder<JPanel> {
    override fun invoke(): SwingNodeHolder<JPanel> {
        // The factory runs once per holder, so every node owns its own panel.
        val holder = SwingNodeHolder(factory())
        // The attachment is set before the holder is returned, so it is never seen without it.
        holder.slotAttachment = slotAttachment
        return holder
    }
}
