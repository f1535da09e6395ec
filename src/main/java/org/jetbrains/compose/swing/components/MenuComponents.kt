package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import java.awt.event.ActionListener
import javax.swing.KeyStroke
import org.jetbrains.compose.swing.modifier.SwingModifier

@Composable
fun Menu(text: String, modifier: SwingModifier = SwingModifier, content: (@Composable () -> Unit)?) {
    MenuComponentsKt__MenuKt.Menu(text, modifier, content)
}

/**
 * onClick comes last with no default, so it can be written as a trailing lambda.
 */
@Composable
fun MenuItem(
    text: String,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null,
    onClick: (() -> Unit)?
) {
    MenuComponentsKt__MenuItemKt.MenuItem(text, modifier, accelerator, onClick)
}

/**
 * The listener is the second parameter, so a positional modifier must follow it.
 */
@Composable
fun MenuItem(
    text: String,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null,
) {
    MenuComponentsKt__MenuItemKt.MenuItem(text, actionListener, modifier, accelerator)
}

/**
 * Unchecked unless checked is passed; onCheckedChange stays usable as a trailing lambda.
 */
@Composable
fun CheckBoxMenuItem(
    text: String,
    modifier: SwingModifier = SwingModifier,
    checked: Boolean = false,
    accelerator: KeyStroke? = null,
    onCheckedChange: ((Boolean) -> Unit)?
) {
    MenuComponentsKt__CheckBoxMenuItemKt.CheckBoxMenuItem(text, modifier, checked, accelerator, onCheckedChange)
}

/**
 * Menu item with checkable check box icon.
 */
@Composable
fun CheckBoxMenuItem(
    text: String,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    checked: Boolean = false,
    accelerator: KeyStroke? = null
) {
    MenuComponentsKt__CheckBoxMenuItemKt.CheckBoxMenuItem(text, actionListener, modifier, checked, accelerator)
}

/**
 * selected has no default yet follows modifier, so it must be named when modifier is omitted.
 */
@Composable
fun RadioButtonMenuItem(
    text: String,
    modifier: SwingModifier = SwingModifier,
    selected: Boolean,
    accelerator: KeyStroke? = null,
    onSelect: (() -> Unit)? = null
) {
    MenuComponentsKt__RadioButtonMenuItemKt.RadioButtonMenuItem(
        text,
        modifier,
        selected,
        accelerator,
        onSelect
    )
}

@Composable
fun RadioButtonMenuItem(
    text: String,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    selected: Boolean,
    accelerator: KeyStroke? = null
) {
    MenuComponentsKt__RadioButtonMenuItemKt.RadioButtonMenuItem(
        text,
        actionListener,
        modifier,
        selected,
        accelerator
    )
}

/**
 * content is not composable; it runs with RadioButtonMenuGroupScope as its receiver.
 */
@Composable
fun RadioButtonMenuGroup(
    selectedIndex: Int,
    onSelectionChange: (Int) -> Unit,
    content: RadioButtonMenuGroupScope.() -> Unit
) {
    MenuComponentsKt__RadioButtonMenuGroupKt.RadioButtonMenuGroup(selectedIndex, onSelectionChange, content)
}

@Composable
fun MenuSeparator(
    modifier: SwingModifier = SwingModifier
) {
    MenuComponentsKt__MenuSeparatorKt.MenuSeparator(modifier)
}
