package org.jetbrains.compose.swing.modifier.listener

import java.awt.Component
import java.awt.Container
import java.awt.event.ComponentListener
import java.awt.event.ContainerListener
import java.awt.event.FocusListener
import java.awt.event.HierarchyListener
import java.awt.event.KeyListener
import java.awt.event.MouseListener
import java.awt.event.MouseMotionListener
import java.awt.event.MouseWheelListener
import javax.swing.JTree
import javax.swing.event.TreeExpansionListener
import javax.swing.event.TreeSelectionListener
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Reified T lets T::class.java pass the target component type at runtime, which requires inline.
 * The lambdas are noinline because they are handed to the element as values rather than called
 * here. The same instance is passed to both attach and detach.
 */
inline fun <reified T : Component, L : Any> SwingModifier.listener(
    instance: L,
    noinline attach: (T, L) -> Unit,
    noinline detach: (T, L) -> Unit
): SwingModifier = then(InstanceListenerElement(T::class.java, instance, attach, detach))

fun SwingModifier.mouseListener(listener: MouseListener) = listener<Component, MouseListener>(
    listener,
    attach = { c, e -> c.addMouseListener(e) },
    detach = { c, e -> c.removeMouseListener(e) }
)

fun SwingModifier.mouseMotionListener(listener: MouseMotionListener) = listener<Component, MouseMotionListener>(
    listener,
    attach = { c, e -> c.addMouseMotionListener(e) },
    detach = { c, e -> c.removeMouseMotionListener(e) }
)

fun SwingModifier.mouseWheelListener(listener: MouseWheelListener) = listener<Component, MouseWheelListener>(
    listener,
    attach = { c, e -> c.addMouseWheelListener(e) },
    detach = { c, e -> c.removeMouseWheelListener(e) }
)

fun SwingModifier.keyListener(listener: KeyListener) = listener<Component, KeyListener>(
    listener,
    attach = { c, e -> c.addKeyListener(e) },
    detach = { c, e -> c.removeKeyListener(e) }
)

fun SwingModifier.focusListener(listener: FocusListener) = listener<Component, FocusListener>(
    listener,
    attach = { c, e -> c.addFocusListener(e) },
    detach = { c, e -> c.removeFocusListener(e) }
)

fun SwingModifier.componentListener(listener: ComponentListener) = listener<Component, ComponentListener>(
    listener,
    attach = { c, e -> c.addComponentListener(e) },
    detach = { c, e -> c.removeComponentListener(e) }
)

fun SwingModifier.hierarchyListener(listener: HierarchyListener) = listener<Component, HierarchyListener>(
    listener,
    attach = { c, e -> c.addHierarchyListener(e) },
    detach = { c, e -> c.removeHierarchyListener(e) }
)

/**
 * T is Container here, not Component, because addContainerListener and removeContainerListener are
 * declared only on Container.
 */
fun SwingModifier.containerListener(listener: ContainerListener) = listener<Container, ContainerListener>(
    listener,
    attach = { c, e -> c.addContainerListener(e) },
    detach = { c, e -> c.removeContainerListener(e) }
)

/**
 * T is JTree for both tree listeners, since their add and remove methods exist only on JTree.
 */
fun SwingModifier.treeExpansionListener(listener: TreeExpansionListener) = listener<JTree, TreeExpansionListener>(
    listener,
    attach = { c, e -> c.addTreeExpansionListener(e) },
    detach = { c, e -> c.removeTreeExpansionListener(e) }
)

fun SwingModifier.treeSelectionListener(listener: TreeSelectionListener) = listener<JTree, TreeSelectionListener>(
    listener,
    attach = { c, e -> c.addTreeSelectionListener(e) },
    detach = { c, e -> c.removeTreeSelectionListener(e) }
)
