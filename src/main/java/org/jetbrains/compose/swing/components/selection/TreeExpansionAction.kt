/*
 * When invoked, writes through the applied expansion value, passing a TreeIndexPathsApply that
 * carries the tree and both declared path lists.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.AppliedValue

internal class TreeExpansionAction(
    private val appliedExpansion: AppliedValue<List<List<Int>>>,
    private val tree: JTree,
    private val selectedPaths: List<List<Int>>,
    private val expandedPaths: List<List<Int>>,
) : Function0<Unit> {
    override fun invoke() {
        appliedExpansion.write(TreeIndexPathsApply(tree, selectedPaths, expandedPaths))
    }
}
