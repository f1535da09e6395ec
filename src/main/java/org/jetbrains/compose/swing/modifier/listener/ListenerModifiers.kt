@file:JvmName("ListenerModifiersKt")
@file:JvmMultifileClass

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
 * ## `listener` — instance-stable reconciliation (no churn)
 *
 * `listener` is for listener types where **re-registering every recomposition is wrong or noisy**,
 * and where the most important rule is:
 *
 * > If the **instance** is stable, do nothing.
 * > If the **instance changes**, swap attachments.
 *
 * This adds an [InstanceListenerElement] which normalizes:
 * `(attach lambda, detach lambda, listener instance)` into a stable swap decision.
 *
 * ### Why this exists
 * Some Swing listener APIs come as **instances** with an `add/remove` pair bound to the listener type:
 * - MouseListener
 * - KeyListener
 * - FocusListener
 * - ...etc
 *
 * If you implement these as “always attach” on recomposition, you can create:
 * - doubled handlers (duplicate stacking)
 * - detach/attach thrash (unexpected lifecycle behavior)
 * - very confusing debugging (“why did my handler run twice?”)
 *
 * `listener` solves this by making *instance identity* the stable key.
 *
 * ### Semantics (the stability contract)
 * - First attach: apply `attach(node, instance)`
 * - Recomposition with:
 *   - **same instance** → `update` does nothing (no detach/attach)
 *   - **new instance** → detach old with `detach(node, instance)`, attach new
 * - Reattach:
 *   - reattaches the *current* instance (this is why this is a **node**, not an installer)
 * - Detach: always removes the currently attached instance
 *
 * ### Why it’s generic over a typed token (`instance`)
 * The element carries the instance you want identity to key off.
 * Comparisons use **reference equality** (`===`) to avoid expensive or surprising `equals()`.
 *
 * This is the “keying” part of the design:
 * identity changes ⇒ swap; identity stable ⇒ no churn.
 *
 * @param instance Stable listener instance used as the reconciliation key.
 * @param attach Applies the listener registration on the component (e.g. `node.addMouseListener(it)`).
 * @param detach Removes the listener registration from the component (e.g. `node.removeMouseListener(it)`).
 *
 * @see InstanceListenerElement
 * @see InstanceListenerNode
 */
inline fun <reified T : Component, L : Any> SwingModifier.listener(
    instance: L,
    noinline attach: (T, L) -> Unit,
    noinline detach: (T, L) -> Unit,
): SwingModifier {
    val element = InstanceListenerElement(
        targetType = T::class.java,
        instance = instance,
        attach = attach,
        detach = detach,
    )

    // The instance decides whether a swap happens; of the lambdas only the attach lambda's class is
    // compared, so the same instance moving to another kind swaps. A listener object created anew
    // on each recomposition is a different reference every time, so it is detached and reattached
    // on every update. Passing the same object keeps one registration with no churn.
    return then(element)
}

// Core listeners

/**
 * Attaches a [MouseListener].
 *
 * This modifier is **instance-stable**:
 * - if recomposition provides the *same* listener instance, no re-registration occurs
 * - if recomposition provides a *new* listener instance, the old one is removed and the new one is added
 */
public fun SwingModifier.mouseListener(listener: MouseListener): SwingModifier =
    listener(listener, Component::addMouseListener, Component::removeMouseListener)

/**
 * Attaches a [MouseMotionListener].
 *
 * This modifier is **instance-stable**:
 * - if recomposition provides the *same* listener instance, no re-registration occurs
 * - if recomposition provides a *new* listener instance, the old one is removed and the new one is added
 */
public fun SwingModifier.mouseMotionListener(listener: MouseMotionListener): SwingModifier =
    listener(listener, Component::addMouseMotionListener, Component::removeMouseMotionListener)

/**
 * Attaches a [MouseWheelListener].
 *
 * This modifier is **instance-stable**:
 * - if recomposition provides the *same* listener instance, no re-registration occurs
 * - if recomposition provides a *new* listener instance, the old one is removed and the new one is added
 */
public fun SwingModifier.mouseWheelListener(listener: MouseWheelListener): SwingModifier =
    listener(listener, Component::addMouseWheelListener, Component::removeMouseWheelListener)

/**
 * Attaches a [KeyListener].
 *
 * This modifier is **instance-stable**:
 * - if recomposition provides the *same* listener instance, no re-registration occurs
 * - if recomposition provides a *new* listener instance, the old one is removed and the new one is added
 */
public fun SwingModifier.keyListener(listener: KeyListener): SwingModifier =
    listener(listener, Component::addKeyListener, Component::removeKeyListener)

/**
 * Attaches a [FocusListener].
 *
 * This modifier is **instance-stable**:
 * - if recomposition provides the *same* listener instance, no re-registration occurs
 * - if recomposition provides a *new* listener instance, the old one is removed and the new one is added
 */
public fun SwingModifier.focusListener(listener: FocusListener): SwingModifier =
    listener(listener, Component::addFocusListener, Component::removeFocusListener)

/**
 * Attaches a [ComponentListener].
 *
 * This modifier is **instance-stable**:
 * - if recomposition provides the *same* listener instance, no re-registration occurs
 * - if recomposition provides a *new* listener instance, the old one is removed and the new one is added
 */
public fun SwingModifier.componentListener(listener: ComponentListener): SwingModifier =
    listener(listener, Component::addComponentListener, Component::removeComponentListener)

/**
 * Attaches a [HierarchyListener].
 *
 * This modifier is **instance-stable**:
 * - if recomposition provides the *same* listener instance, no re-registration occurs
 * - if recomposition provides a *new* listener instance, the old one is removed and the new one is added
 * */
public fun SwingModifier.hierarchyListener(listener: HierarchyListener): SwingModifier =
    listener(listener, Component::addHierarchyListener, Component::removeHierarchyListener)

/**
 * Attaches a [ContainerListener].
 *
 * This modifier is **instance-stable**:
 * - if recomposition provides the *same* listener instance, no re-registration occurs
 * - if recomposition provides a *new* listener instance, the old one is removed and the new one is added
 */
public fun SwingModifier.containerListener(listener: ContainerListener): SwingModifier =
    listener(listener, Container::addContainerListener, Container::removeContainerListener)

/**
 * T is JTree for both tree listeners, since their add and remove methods exist only on JTree.
 */
fun SwingModifier.treeExpansionListener(listener: TreeExpansionListener) = listener<JTree, TreeExpansionListener>(
    listener,
    attach = { c, l -> c.addTreeExpansionListener(l) },
    detach = { c, l -> c.removeTreeExpansionListener(l) }
)

fun SwingModifier.treeSelectionListener(listener: TreeSelectionListener) = listener<JTree, TreeSelectionListener>(
    listener,
    attach = { c, l -> c.addTreeSelectionListener(l) },
    detach = { c, l -> c.removeTreeSelectionListener(l) }
)
