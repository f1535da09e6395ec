/*
 * Turns each item call into a new GridBagConstraints paired with its content and appends it to
 * items, keeping declaration order and any duplicates for a caller to read after the DSL block has
 * run.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import java.awt.GridBagConstraints
import java.awt.Insets
import org.jetbrains.compose.swing.constants.GridBagAnchor
import org.jetbrains.compose.swing.constants.GridBagFill

internal class GridBagPanelScopeImpl : GridBagPanelScope {
    val items = mutableListOf<ItemDeclaration>()

    override fun item(
        gridx: Int, gridy: Int, gridwidth: Int, gridheight: Int,
        weightx: Double, weighty: Double,
        @GridBagAnchor anchor: Int, @GridBagFill fill: Int, insets: Insets,
        ipadx: Int, ipady: Int,
        content: @Composable () -> Unit
    ) {
        val constraints = GridBagConstraints().apply {
            this.gridx = gridx
            this.gridy = gridy
            this.gridwidth = gridwidth
            this.gridheight = gridheight
            this.weightx = weightx
            this.weighty = weighty
            this.anchor = anchor
            this.fill = fill
            // Insets are assigned by reference, so every item left at the default shares the
            // DefaultInsets instance.
            this.insets = insets
            this.ipadx = ipadx
            this.ipady = ipady
        }
        items.add(ItemDeclaration(constraints, content))
    }
}
