/*
 * Extension functions that each add one PropertyElement to a SwingModifier chain through then,
 * binding a single layout property of an AWT Component or Swing JComponent to a fixed value with a
 * getter and a setter. The alignment and orientation setters call revalidate after writing, so the
 * layout is computed again, and orientation also repaints. The bounds and position setters write
 * the value without revalidating.
 */
@file:JvmMultifileClass
@file:JvmName("LayoutModifiersKt")

package org.jetbrains.compose.swing.modifier.layout

import java.awt.Component
import java.awt.ComponentOrientation
import java.awt.Rectangle
import javax.swing.JComponent
import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Limited to JComponent because alignment is declared there; layouts such as BoxLayout read it as
 * a fraction, where 0 is left and 0.5 is centre.
 */
fun SwingModifier.alignmentX(value: Float): SwingModifier {
    return then(
        PropertyElement(
            clazz = JComponent::class.java,
            value = value,
            getter = { it.alignmentX },
            setter = { c, v ->
                c.alignmentX = v
                c.revalidate()
            },
        )
    )
}

fun SwingModifier.alignmentY(value: Float): SwingModifier {
    return then(
        PropertyElement(
            clazz = JComponent::class.java,
            value = value,
            getter = { it.alignmentY },
            setter = { c, v ->
                c.alignmentY = v
                c.revalidate()
            },
        )
    )
}

/**
 * Orientation affects both where children are placed and which way the component paints, so the
 * setter revalidates and repaints.
 */
fun SwingModifier.componentOrientation(orientation: ComponentOrientation): SwingModifier {
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = orientation,
            getter = { it.componentOrientation },
            setter = { c, v ->
                c.componentOrientation = v
                c.revalidate()
                c.repaint()
            },
        )
    )
}
/**
 * A new Rectangle is built on each call, and the setter applies position and size in one step.
 */
fun SwingModifier.bounds(x: Int, y: Int, width: Int, height: Int): SwingModifier {
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = Rectangle(x, y, width, height),
            getter = { it.bounds },
            setter = { c, v -> c.bounds = v },
        )
    )
}

/**
 * Wraps the coordinates in a Point and delegates to the overload below.
 */
fun SwingModifier.location(x: Int, y: Int): SwingModifier {
    return location(java.awt.Point(x, y))
}

fun SwingModifier.location(point: java.awt.Point): SwingModifier {
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = point,
            getter = { it.location },
            setter = { c, v -> c.location = v },
        )
    )
}

/**
 * The setter keeps the current y, so x(10) on a component at (3, 4) moves it to (10, 4).
 */
fun SwingModifier.x(value: Int): SwingModifier {
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = value,
            getter = { it.x },
            setter = { c, v -> c.setLocation(v, c.y) },
        )
    )
}

/**
 * Mirrors x: the current x is kept, so y(7) on a component at (3, 4) gives (3, 7).
 */
fun SwingModifier.y(value: Int): SwingModifier {
    return then(
        PropertyElement(
            clazz = Component::class.java,
            value = value,
            getter = { it.y },
            setter = { c, v -> c.setLocation(c.x, v) },
        )
    )
}
