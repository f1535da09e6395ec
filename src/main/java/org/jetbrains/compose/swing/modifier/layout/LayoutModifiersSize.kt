@file:JvmName("LayoutModifiersKt")
@file:JvmMultifileClass

package org.jetbrains.compose.swing.modifier.layout

import java.awt.Component
import java.awt.Dimension

import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Sets the preferred size of the element.
 *
 * This function controls the `preferredSize` property of the underlying Swing component,
 * which is used by layout managers to determine the ideal size for the component.
 *
 */
public fun SwingModifier.preferredSize(size: Dimension?): SwingModifier {
    // An unset preferred size reads as null, not as the size the layout manager would compute.
    // Revalidating after the set makes the layout run again with the new value, so the container
    // does not keep its old layout until something else invalidates it.
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = size,
            getter = { c -> if (c.isPreferredSizeSet) c.preferredSize else null },
            setter = { c, v ->
                c.preferredSize = v
                c.revalidate()
            }
        )
    )
}

/**
 * Sets the preferred size of the element.
 *
 * This function controls the `preferredSize` property of the underlying Swing component,
 * which is used by layout managers to determine the ideal size for the component.
 *
 */
public fun SwingModifier.preferredSize(width: Int, height: Int): SwingModifier {
    // The numbers go into the Dimension as given and are not checked here, so zero or negative
    // values reach the component unchanged.
    return preferredSize(Dimension(width, height))
}

/**
 * Sets the minimum size of the element.
 *
 * This function controls the `minimumSize` property of the underlying Swing component,
 * which is used by layout managers to determine the smallest size to which the component
 * can be reasonably reduced.
 *
 */
public fun SwingModifier.minimumSize(size: Dimension?): SwingModifier {
    // Same pattern as preferredSize. Null means "not explicitly set", and a change is followed by
    // revalidate so the parent lays out again.
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = size,
            getter = { c -> if (c.isMinimumSizeSet) c.minimumSize else null },
            setter = { c, v ->
                c.minimumSize = v
                c.revalidate()
            }
        )
    )
}

/**
 * Sets the minimum size of the element.
 *
 * This function controls the `minimumSize` property of the underlying Swing component,
 * which is used by layout managers to determine the smallest size to which the component
 * can be reasonably reduced.
 *
 * @param width The minimum width in pixels.
 * @param height The minimum height in pixels.
 */
public fun SwingModifier.minimumSize(width: Int, height: Int): SwingModifier {
    return minimumSize(Dimension(width, height))
}

/**
 * Sets the maximum size of the element.
 *
 * This function controls the `maximumSize` property of the underlying Swing component,
 * which is used by layout managers to determine the largest size to which the component
 * can be reasonably expanded.
 *
 * @param size The maximum size.
 */
public fun SwingModifier.maximumSize(size: Dimension?): SwingModifier {
    // Same pattern as preferredSize. Null means "not explicitly set", and a change is followed by
    // revalidate so the parent lays out again.
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = size,
            getter = { c -> if (c.isMaximumSizeSet) c.maximumSize else null },
            setter = { c, v ->
                c.maximumSize = v
                c.revalidate()
            }
        )
    )
}

/**
 * Sets the maximum size of the element.
 *
 * This function controls the `maximumSize` property of the underlying Swing component,
 * which is used by layout managers to determine the largest size to which the component
 * can be reasonably expanded.
 *
 * @param width The maximum width in pixels.
 * @param height The maximum height in pixels.
 */
public fun SwingModifier.maximumSize(width: Int, height: Int): SwingModifier {
    return maximumSize(Dimension(width, height))
}

/**
 * Sets the size of the element.
 *
 * Use this to update the actual size of the component on the screen.
 * In Swing, components often manage their size via layouts or preferred sizes, but
 * this modifier allows for direct control when necessary.
 *
 * @param width The width in pixels.
 * @param height The height in pixels.
 */
public fun SwingModifier.size(width: Int, height: Int): SwingModifier {
    return size(Dimension(width, height))
}

/**
 * Sets the size of the element.
 *
 * Use this to update the actual size of the component on the screen.
 * In Swing, components often manage their size via layouts or preferred sizes, but
 * this modifier allows for direct control when necessary.
 *
 * @param size The dimension for the component.
 */
public fun SwingModifier.size(size: Dimension): SwingModifier {
    // Unlike the preferred, minimum and maximum setters, this one has no null form and no
    // revalidate. It writes the current size directly, so the parent's layout manager may replace
    // it on its next layout pass.
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = size,
            getter = { c -> c.size },
            setter = { c, v -> c.size = v }
        )
    )
}

/**
 * Sets the width of the element.
 *
 * Use this to update the actual width of the component on the screen.
 * Retains the current height of the component.
 *
 * @param width The width in pixels.
 */
public fun SwingModifier.width(width: Int): SwingModifier {
    // The height is read at the moment of setting. For a 200x50 component, width(120) gives
    // 120x50.
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = width,
            getter = { c -> c.width },
            setter = { c, v -> c.setSize(v, c.height) }
        )
    )
}

/**
 * Sets the height of the element.
 *
 * Use this to update the actual height of the component on the screen.
 * Retains the current width of the component.
 *
 * @param height The height in pixels.
 */
public fun SwingModifier.height(height: Int): SwingModifier {
    // The width is read at the moment of setting. For a 200x50 component, height(30) gives 200x30.
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = height,
            getter = { c -> c.height },
            setter = { c, v -> c.setSize(c.width, v) }
        )
    )
}
