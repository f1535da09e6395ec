/*
 * Builds a Swing JPanel with a BorderLayout from Compose. The caller's block fills a scope with
 * region-to-slot entries, and a SwingNode keeps the panel's gaps and modifier current. Each slot
 * is composed as a child, with its region provided through LocalSwingConstraint.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import java.awt.BorderLayout
import javax.swing.JPanel
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.core.LocalSwingConstraint
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

@Composable
fun BorderPanel(
    modifier: SwingModifier = SwingModifier,
    hgap: Int = 0,
    vgap: Int = 0,
    block: BorderPanelScope.() -> Unit,
) {
    // A fresh scope is filled on every recomposition, so the slots reflect only the latest run of
    // block.
    val scope = BorderPanelScopeImpl()
    block(scope)

    SwingNode(
        factory = {
            JPanel(BorderLayout(hgap, vgap))
        },
        update = {
            update(hgap) {
                val panel = component
                (panel.layout as BorderLayout).hgap = it
                // Revalidating makes Swing lay the panel out again so the changed gap is applied.
                panel.revalidate()
            }
            update(vgap) {
                val panel = component
                (panel.layout as BorderLayout).vgap = it
                panel.revalidate()
            }
            applyModifier(modifier)
        },
    ) {
        scope.slots.forEach { (region, slot) ->
            key(region) {
                CompositionLocalProvider(LocalSwingConstraint provides region) {
                    slot()
                }
            }
        }
    }
}
