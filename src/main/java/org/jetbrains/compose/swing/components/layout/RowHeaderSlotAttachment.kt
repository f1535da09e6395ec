package org.jetbrains.compose.swing.components.layout

import java.awt.Component
import java.awt.Container
import javax.swing.JScrollPane
import org.jetbrains.compose.swing.core.SlotAttachment

internal object RowHeaderSlotAttachment : SlotAttachment {
    override fun install(host: Container, component: Component, index: Int): () -> Unit {
        val scrollPane = host as JScrollPane
        scrollPane.setRowHeaderView(component)
        // Removal drops the whole row header viewport, not only its view, while it shows this component.
        return { if (scrollPane.rowHeader?.view === component) scrollPane.setRowHeader(null) }
    }
}
