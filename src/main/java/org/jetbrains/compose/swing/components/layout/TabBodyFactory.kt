package org.jetbrains.compose.swing.components.layout

import java.awt.BorderLayout
import javax.swing.JPanel

/**
 * Creates the body panel of a tab. All tabs share this single instance.
 */
internal object TabBodyFactory : () -> JPanel {
    /**
     * Each call builds a new panel, so tabs share this factory object but never a panel.
     */
    override fun invoke(): JPanel = JPanel(BorderLayout())
}
