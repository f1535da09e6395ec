/*
 * Builds a Swing menu section of radio items from options that the content lambda declares on a
 * scope, one JRadioButtonMenuItem per option. All items share one remembered button group. Each
 * option's text and accelerator are written to its component through set, and its selection state
 * is reconciled against selectedIndex.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import javax.swing.JRadioButtonMenuItem
import org.jetbrains.compose.swing.MenuNode
import org.jetbrains.compose.swing.components.selection.ButtonGroupOption
import org.jetbrains.compose.swing.components.selection.applyGroupSelection
import org.jetbrains.compose.swing.components.selection.rememberButtonGroup
import org.jetbrains.compose.swing.modifier.applyModifier

@Composable
public fun RadioButtonMenuGroup(
    selectedIndex: Int,
    onSelectionChange: (Int) -> Unit,
    content: RadioButtonMenuGroupScope.() -> Unit
) {
    // A fresh scope runs content on every recomposition, so the options list is rebuilt each time,
    // not remembered.
    val scope = RadioButtonMenuGroupScopeImpl().apply(content)
    val group = rememberButtonGroup()
    // Indices follow declaration order, so selectedIndex 1 targets the second declared option;
    // reordering options shifts which item is selected.
    scope.options.forEachIndexed { index, option ->
        ButtonGroupOption(
            group = group,
            index = index,
            modifier = option.modifier,
            onSelectionChange = onSelectionChange
        ) { optionModifier ->
            MenuNode(
                factory = { JRadioButtonMenuItem() },
                update = {
                    set(option.text) { text ->
                        component.text = text
                    }
                    set(option.accelerator) { accelerator ->
                        component.accelerator = accelerator
                    }
                    reconcile {
                        // The flag is true only for the option whose index matches selectedIndex;
                        // every other option gets false.
                        applyGroupSelection(component, group, index == selectedIndex)
                    }
                    applyModifier(optionModifier)
                }
            )
        }
    }
}
