package org.jetbrains.compose.swing.components.layout

import java.awt.Component
import java.awt.Container
import javax.swing.JScrollPane
import org.jetbrains.compose.swing.core.SlotAttachment

internal object ContentSlotAttachment : SlotAttachment {
    override fun install(host: Container, component: Component, index: Int): () -> Unit {
        // The host must be a JScrollPane, or the cast throws. The index is ignored because there
        // is only one view.
        val scrollPane = host as JScrollPane
        scrollPane.setViewportView(component)
        // Removal clears the view only while it is this component: a view that replaced it stays.
        return { if (scrollPane.viewport?.view === component) scrollPane.viewport.view = null }
    }
}
