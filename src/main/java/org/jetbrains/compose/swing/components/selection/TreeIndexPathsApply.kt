/*
 * Deferred call that applies the captured selected and expanded index paths to the tree through
 * applyDeclarations.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree

internal class TreeIndexPathsApply(
    private val tree: JTree,
    private val selectedPaths: List<List<Int>>,
    private val expandedPaths: List<List<Int>>,
) : Function0<Unit> {
    override fun invoke() {
        applyDeclarations(tree, selectedPaths, expandedPaths)
    }
}
