/*
 * Wraps a Swing toolbar separator in a composable node and remembers the look-and-feel separator
 * size at creation, so that size can be restored when an explicit size is later removed; modifiers
 * are applied on each update.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.awt.Dimension
import javax.swing.JToolBar
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

/**
 * Separator for use in a toolbar. The Swing separator component is used to
 * separate items on a toolbar visually.
 */
@Composable
public fun ToolBarSeparator(modifier: SwingModifier = SwingModifier, size: Dimension? = null) {
    // Separator size supplied by the look-and-feel when the component was created.
    var lookAndFeelSize by remember { mutableStateOf<Dimension?>(null) }
    // Keyed on size, so a changed size yields a new factory lambda.
    val factory = remember(size) {
        {
            JToolBar.Separator().apply {
                // Read before any override, so it holds the look-and-feel default.
                lookAndFeelSize = separatorSize
                if (size != null) {
                    separatorSize = size
                }
            }
        }
    }

    SwingNode(
        factory = factory,
        update = {
            update(size) { v ->
                val comp = component
                if (v != null) {
                    comp.separatorSize = v
                } else {
                    // A null size falls back to the saved default, and writes only if the current
                    // size differs.
                    lookAndFeelSize?.also {
                        if (comp.separatorSize != it) {
                            comp.separatorSize = it
                        }
                    }
                }
                // Revalidate so the toolbar lays out again.
                comp.revalidate()
            }
            applyModifier(modifier)
        }
    )
}
