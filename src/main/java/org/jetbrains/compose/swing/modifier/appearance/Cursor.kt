/*
 * Modifier element setting the cursor of any AWT Component through PropertyElement.
 */
package org.jetbrains.compose.swing.modifier.appearance

import java.awt.Component
import java.awt.Cursor

import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

fun SwingModifier.cursor(cursor: Cursor?): SwingModifier =
    then(
        PropertyElement(
            clazz = Component::class.java,
            value = cursor,
            getter = { c -> if (c.isCursorSet) c.cursor else null },
            setter = { c,v -> c.cursor = v }
        )
    )
