package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import java.awt.GridBagConstraints
import java.awt.Insets
import org.jetbrains.compose.swing.constants.GridBagAnchor
import org.jetbrains.compose.swing.constants.GridBagFill

/**
 * DSL scope for declaring a GridBag panel's children. The [item] method mirrors [GridBagConstraints] but with
 * named arguments and typed-int annotations for `anchor` and `fill`.
 */
interface GridBagPanelScope {
    /**
     * Registers a single GridBag child.
     *
     * `gridx` and `gridy` default to [GridBagConstraints.RELATIVE] (-1); `anchor` defaults to
     * [GridBagConstraints.CENTER] and `fill` to [GridBagConstraints.NONE].
     */
    fun item(
        gridx: Int = GridBagConstraints.RELATIVE,
        gridy: Int = GridBagConstraints.RELATIVE,
        gridwidth: Int = 1,
        gridheight: Int = 1,
        weightx: Double = 0.0,
        weighty: Double = 0.0,
        @GridBagAnchor anchor: Int = GridBagConstraints.CENTER,
        @GridBagFill fill: Int = GridBagConstraints.NONE,
        insets: Insets = DefaultInsets,
        ipadx: Int = 0,
        ipady: Int = 0,
        content: @Composable () -> Unit,
    )
}
