package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JMenu
import org.jetbrains.compose.swing.MenuNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

/**
 * A Swing submenu (JMenu), i.e. a menu that itself can contain menu items and nested submenus.
 *
 * @param text The text/label displayed for this menu.
 * @param modifier The modifier to be applied to this menu.
 * @param content The content of this menu — typically menu items, [MenuSeparator],
 *   or nested [Menu] composables.
 */
@Composable
fun Menu(
    text: String,
    modifier: SwingModifier = SwingModifier,
    content: @Composable () -> Unit = {},
) {
    // remember keeps one factory lambda across recompositions rather than creating a new one on
    // each call.
    val factory = remember {
        { JMenu() }
    }

    MenuNode(
        factory = factory,
        update = {
            set(text) {
                component.text = it
            }
            applyModifier(modifier)
        },
        content = content
    )
}
