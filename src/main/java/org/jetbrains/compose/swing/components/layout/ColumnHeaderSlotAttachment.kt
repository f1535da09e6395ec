package org.jetbrains.compose.swing.components.layout

import java.awt.Component
import java.awt.Container
import javax.swing.JScrollPane
import org.jetbrains.compose.swing.core.SlotAttachment

internal object ColumnHeaderSlotAttachment : SlotAttachment {
    override fun install(host: Container, component: Component, index: Int): () -> Unit {
        val scrollPane = host as JScrollPane
        scrollPane.setColumnHeaderView(component)
        // Removal drops the whole column header viewport, so the pane shows no column header
        // afterwards; a header that replaced this component stays.
        return { if (scrollPane.columnHeader?.view === component) scrollPane.setColumnHeader(null) }
    }
}
