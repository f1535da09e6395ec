/*
 * Builds a Swing JPanel with a CardLayout from cards collected by the scope block, then shows the
 * card named by selectedCard after each composition. The update lambda stores the live panel in a
 * one-slot array, which the side effect reads.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import java.awt.CardLayout
import javax.swing.JPanel
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.core.LocalSwingConstraint
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

@Composable
fun CardPanel(
    selectedCard: String,
    modifier: SwingModifier = SwingModifier,
    hgap: Int = 0,
    vgap: Int = 0,
    block: CardPanelScope.() -> Unit
) {
    /**
     * A scope that allows constraining child components with string keyed card layout cards.
     */
    val scope = CardPanelScopeImpl().also { it.block() }
    // This remembered one-slot holder survives recomposition and stays null until update has run.
    val livePanel = remember { arrayOfNulls<JPanel>(1) }

    // Keyed on both gaps, so changing either yields a new factory lambda.
    val factory = remember(hgap, vgap) {
        {
            JPanel(
                CardLayout(hgap, vgap)
            )
        }
    }

    SwingNode(
        factory = factory,
        update = {
            // Keep a reference to the live panel so the selected card can be shown after composition.
            reconcile { livePanel[0] = component }
            updateLayout<CardLayout, Int>(hgap) { this.hgap = it }
            updateLayout<CardLayout, Int>(vgap) { this.vgap = it }
            applyModifier(modifier)
        }) {

        scope.cards.forEach { (key, child) ->
            key(key) {
                // The card key is supplied to the child as its Swing constraint.
                CompositionLocalProvider(LocalSwingConstraint provides key) {
                    child()
                }
            }
        }
    }

    // If no panel has been stored yet, nothing is shown.
    val onUpdateSelectedCard: () -> Unit = remember(livePanel, selectedCard) {
        {
            livePanel[0]?.let {
                (it.layout as CardLayout).show(it, selectedCard)
            }
        }
    }

    // SideEffect runs after composition succeeds, so update has already stored the panel.
    SideEffect(onUpdateSelectedCard)
}
