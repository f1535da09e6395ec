/*
 * Hosts a Swing JPanel laid out by FlowLayout as a composable, creating the panel through a
 * remembered factory and pushing the current alignment and gaps into its layout on each update.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.FlowLayout
import javax.swing.JPanel
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.constants.FlowAlignment
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

@Composable
public fun FlowPanel(
    modifier: SwingModifier = SwingModifier,
    @FlowAlignment alignment: Int = FlowLayout.CENTER,
    hgap: Int = 5,
    vgap: Int = 5,
    content: @Composable () -> Unit = {}
) {
    // The factory lambda is remembered with the three layout values as keys, so a new lambda
    // instance is made only when one of them changes.
    val factory = remember(alignment, hgap, vgap) {
        {
            // The constructor supplies the starting layout values, and the update block keeps them
            // current afterwards.
            JPanel(FlowLayout(alignment, hgap, vgap))
        }
    }

    SwingNode(
        factory = factory,
        update = {
            // Each layout property is only reapplied (and the panel revalidated) when its value changes
            updateLayout<FlowLayout, Int>(alignment) { this.alignment = it }
            updateLayout<FlowLayout, Int>(hgap) { this.hgap = it }
            updateLayout<FlowLayout, Int>(vgap) { this.vgap = it }
            applyModifier(modifier)
        },
        content = content
    )
}
