/*
 * Attaches Compose compositions to Swing containers and menus. Every mount follows the same path:
 * it starts the global snapshot manager, starts a SnapshotStateObserver whose work runs through
 * SwingUtilities.invokeLater, builds a Composition whose applier is rooted at the target
 * component, sets the content, and returns a SwingCompositionMount holding the composition and the
 * observer. A container built outside Compose has no parent context at hand, so its variant hands
 * the work to a DeferredMountState that is started at once. The hierarchy listener and the
 * ancestor lookup below let callers wait for a window and then find the context stored under
 * ParentContextKey.
 */
package org.jetbrains.compose.swing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.awt.Component
import java.awt.Container
import java.awt.Window
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener
import javax.swing.JComponent
import javax.swing.SwingUtilities
import kotlinx.coroutines.DisposableHandle
import org.jetbrains.compose.swing.annotations.SwingMenuComposable
import org.jetbrains.compose.swing.core.GlobalSnapshotManager
import org.jetbrains.compose.swing.core.MenuApplier
import org.jetbrains.compose.swing.core.ParentContextKey
import org.jetbrains.compose.swing.core.SwingApplier
import org.jetbrains.compose.swing.core.SwingCompositionMount
import org.jetbrains.compose.swing.core.SwingNodeHolder

/**
 * Composes [content] into this container as a composition nested in [parent].
 */
fun Container.setContentAsInteropHost(parent: CompositionContext, content: @Composable () -> Unit): SwingCompositionMount =
    mount(parent, content) { SwingApplier(SwingNodeHolder(this), it) }

/**
 * Composes menu [content] into [menuBar] (a `JMenuBar` or a `JPopupMenu`) as a composition nested
 * in [parent].
 */
fun setContentAsMenuInteropHost(
    menuBar: JComponent,
    parent: CompositionContext,
    content: @Composable @SwingMenuComposable () -> Unit,
): SwingCompositionMount = mount(parent, content) { MenuApplier(SwingNodeHolder(menuBar), it) }

/**
 * Composes [content] into this container, made outside Compose, once it sits in a composed window:
 * the composition is nested in the nearest composition of its ancestors.
 */
fun Container.setContentAsInteropHost(content: @Composable () -> Unit): DisposableHandle =
    DeferredMountState(this) { parent -> setContentAsInteropHost(parent, content) }.also { it.start() }

/**
 * The applier factory receives the observer that this function started, so the applier and the
 * returned mount share one observer.
 */
private fun mount(
    parent: CompositionContext,
    content: @Composable () -> Unit,
    applier: (SnapshotStateObserver) -> SwingApplier,
): SwingCompositionMount {
    GlobalSnapshotManager.ensureStarted()
    // Change notifications are posted with invokeLater, so observed reads are handled on the Swing
    // event thread even when the state changes on another thread.
    val observer = SnapshotStateObserver { SwingUtilities.invokeLater(it) }.also { it.start() }
    val composition = Composition(applier(observer), parent)
    // setContent runs the first composition inside this call, before the mount is returned.
    composition.setContent(content)
    return SwingCompositionMount(composition, observer)
}

/**
 * Runs [block] each time this component joins a window, until the returned handle is disposed.
 */
internal fun Component.runOnceAttachedToWindow(block: () -> Unit): DisposableHandle {
    // block runs only when the event reports a parent or displayability change and the component
    // now has a window ancestor. Removal from a window also reports PARENT_CHANGED but fails the
    // ancestor test, so it is skipped. The listener stays until the handle is disposed, so moving
    // the component into another window runs block again.
    val listener = HierarchyListener { event ->
        if (event.changeFlags and (HierarchyEvent.PARENT_CHANGED or HierarchyEvent.DISPLAYABILITY_CHANGED).toLong() != 0L &&
            SwingUtilities.getWindowAncestor(this) != null
        ) {
            block()
        }
    }
    addHierarchyListener(listener)
    return DisposableHandle { removeHierarchyListener(listener) }
}

/**
 * The composition context stored on the nearest ancestor of this component, or null when the
 * component is not in a window.
 */
internal fun Component.resolveWindowParentContextOrNull(): CompositionContext? {
    // A Window has no window ancestor of its own, so the first test lets it through. Any other
    // component outside a window yields null before the walk begins.
    if (this !is Window && SwingUtilities.getWindowAncestor(this) == null) return null
    var current: Component? = this
    while (current != null) {
        ((current as? JComponent)?.getClientProperty(ParentContextKey) as? CompositionContext)?.let { return it }
        current = current.parent
    }
    // This is reached only when no ancestor up to the top of the hierarchy carries the property.
    return null
}
