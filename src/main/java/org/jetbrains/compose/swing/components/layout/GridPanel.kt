/*
 * Builds a Swing panel laid out by a GridLayout and keeps the layout's rows, columns and gaps in
 * step with the composable's parameters, revalidating the panel after each change.
 */
@file:JvmName("LayoutComponentsKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.GridLayout
import javax.swing.JPanel
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

@Composable
fun GridPanel(
    modifier: SwingModifier = SwingModifier,
    rows: Int = 1,
    cols: Int = 0,
    hgap: Int = 0,
    vgap: Int = 0,
    content: @Composable () -> Unit = {},
) {
    // The factory is kept across recompositions and rebuilt only when one of the four layout
    // values changes.
    val factory = remember(rows, cols, hgap, vgap) { { JPanel(GridLayout(rows, cols, hgap, vgap)) } }
    SwingNode(factory, {
        // Each update rewrites one layout value, then revalidates so the children are laid out
        // again.
        update(rows) { component.apply { (layout as GridLayout).applyDimensions(it, cols); revalidate() } }
        update(cols) { component.apply { (layout as GridLayout).applyDimensions(rows, it); revalidate() } }
        update(hgap) { component.apply { (layout as GridLayout).hgap = it; revalidate() } }
        update(vgap) { component.apply { (layout as GridLayout).vgap = it; revalidate() } }
        applyModifier(modifier)
    }, content = content)
}

// GridLayout rejects rows and columns both being zero, so the non-zero value is set first.
private fun GridLayout.applyDimensions(rows: Int, cols: Int) {
    // From rows 2, cols 0 to rows 0, cols 3, columns become 3 before rows become 0, so the pair
    // passes through 2 by 3.
    if (rows != 0) {
        this.rows = rows; this.columns = cols
    } else {
        this.columns = cols; this.rows = rows
    }
}
