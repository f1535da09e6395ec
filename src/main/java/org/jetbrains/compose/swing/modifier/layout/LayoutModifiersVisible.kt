@file:JvmName("LayoutModifiersKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.modifier.layout

import java.awt.Component

import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Sets the visibility of the element.
 *
 * This function controls the `isVisible` property of the underlying Swing component.
 * In Swing, when a component is not visible, it is not painted on the screen and does not
 * receive user input (mouse clicks or keyboard actions).
 */
public fun SwingModifier.visible(visible: Boolean): SwingModifier {
    // The value is read and written directly, with no revalidate, unlike the preferred, minimum
    // and maximum size setters.
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = visible,
            getter = { c -> c.isVisible },
            setter = { c, v -> c.isVisible = v }
        )
    )
}
