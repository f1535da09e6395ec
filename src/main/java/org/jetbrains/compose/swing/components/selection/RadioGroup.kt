/*
 * Builds a row or column of Swing radio buttons from options declared in a scope lambda. The
 * button whose position equals selectedIndex is marked selected. Every button shares one
 * remembered group and gets its index and the selection callback through ButtonGroupOption.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.BoxLayout
import javax.swing.JRadioButton
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.components.layout.BoxPanel
import org.jetbrains.compose.swing.constants.BoxAxis
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

@Composable
public fun RadioGroup(
    selectedIndex: Int,
    onSelectionChange: (Int) -> Unit,
    modifier: SwingModifier = SwingModifier,
    @BoxAxis axis: Int = BoxLayout.Y_AXIS,
    content: RadioGroupScope.() -> Unit,
) {
    // The scope is not remembered, so a new one is built and content runs again on each
    // recomposition. This keeps the option list matching the latest content lambda.
    val scope = RadioGroupScopeImpl()
    scope.content()
    val group = rememberButtonGroup()

    // Each option's index is its place in the declared order. For example, the third option gets
    // idx 2 and is selected when selectedIndex is 2.
    BoxPanel(modifier, axis) {
        scope.options.forEachIndexed { idx, option ->
            ButtonGroupOption(group, idx, option.modifier, onSelectionChange) { modifier ->
                val factory = remember { { JRadioButton() } }
                SwingNode(factory, update = {
                    set(option.text) { component.text = it }
                    reconcile { applyGroupSelection(component, group, idx == selectedIndex) }
                    applyModifier(modifier)
                })
            }
        }
    }
}
