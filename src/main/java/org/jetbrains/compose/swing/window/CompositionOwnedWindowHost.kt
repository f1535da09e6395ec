/*
 * Binds a Window to the composition in two parts. A DisposableEffect keyed on the window runs
 * once: it stores the composition context on the root pane, mounts the content on the content pane
 * and registers listeners that turn user moves, resizes, state changes and close requests into
 * callbacks. A SideEffect runs after each recomposition and pushes the declared values onto the
 * window. Both sides share geometry, which holds the last applied or seen values, so each side can
 * ignore the echo of the other's changes.
 */
package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Frame
import java.awt.Image
import java.awt.Window
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.RootPaneContainer
import org.jetbrains.compose.swing.core.ParentContextKey
import org.jetbrains.compose.swing.core.dispatchToCaller
import org.jetbrains.compose.swing.setContentAsInteropHost

/**
 * Hosts a window owned by the composition: applies the declared properties and geometry, reports
 * the user's moves, resizes, state changes and close requests, and composes [content] on the
 * window's content pane. Leaving the composition disposes the content and then runs [close].
 */
@Composable
internal fun <W> CompositionOwnedWindowHost(
    window: W,
    onCloseRequest: () -> Unit,
    title: String?,
    resizable: Boolean,
    alwaysOnTop: Boolean,
    iconImage: Image?,
    minimumSize: Dimension?,
    position: WindowPosition,
    width: Int,
    height: Int,
    onPositionChange: (WindowPosition) -> Unit,
    onSizeChange: (width: Int, height: Int) -> Unit,
    geometry: AppliedGeometry,
    retireQueuedShow: () -> () -> Unit,
    applyModalityAndVisible: () -> Unit,
    close: () -> Unit,
    extendedState: Int? = null,
    onExtendedStateChange: ((Int) -> Unit)? = null,
    content: @Composable WindowScope.() -> Unit,
) where W : Window, W : RootPaneContainer {
    // Listeners are registered once, so they read these states to call the latest callbacks.
    val currentOnCloseRequest by rememberUpdatedState(onCloseRequest)
    val currentOnPositionChange by rememberUpdatedState(onPositionChange)
    val currentOnSizeChange by rememberUpdatedState(onSizeChange)
    val currentOnExtendedStateChange by rememberUpdatedState(onExtendedStateChange)
    // Kept in a state so the mounted content always runs the latest lambda.
    val currentContent by rememberUpdatedState(content)
    val parentContext = rememberCompositionContext()
    // Keyed on the window, so a new window gets a fresh scope with its root pane.
    val scope = remember(window) {
        object : WindowScope {
            override val rootPane = window.rootPane
            override var declaredMenuBar: DeclaredMenuBar? = null
        }
    }

    DisposableEffect(window) {
        // Lets compositions nested under this root pane find the parent context.
        window.rootPane.putClientProperty(ParentContextKey, parentContext)
        // The content is composed as its own composition under parentContext, with LocalWindow
        // giving the window to it.
        val mount = window.contentPane.setContentAsInteropHost(parentContext) {
            CompositionLocalProvider(LocalWindow provides window) { scope.currentContent() }
        }
        // Serves as both WindowListener and WindowStateListener, since WindowAdapter implements
        // both.
        val windowListener = object : WindowAdapter() {
            override fun windowClosing(e: WindowEvent) = dispatchToCaller { currentOnCloseRequest() }

            override fun windowStateChanged(e: WindowEvent) {
                // The echo of an applied state is the applied state itself.
                if (e.newState == geometry.extendedState) return
                geometry.extendedState = e.newState
                currentOnExtendedStateChange?.let { dispatchToCaller { it(e.newState) } }
            }
        }
        val componentListener = object : ComponentAdapter() {
            override fun componentMoved(e: ComponentEvent) {
                // Read from the window, not the event, so the value compared is the window's
                // current spot.
                val moved = WindowPosition.Absolute(window.x, window.y)
                // A move caused by setLocation below matches geometry and is not reported back.
                if (moved == geometry.position) return
                geometry.position = moved
                dispatchToCaller { currentOnPositionChange(moved) }
            }

            override fun componentResized(e: ComponentEvent) {
                // Example: SideEffect sets 800 by 600 and stores it, so the resize event is
                // ignored; a user drag to 900 by 600 updates geometry and reports 900, 600.
                if (window.width == geometry.width && window.height == geometry.height) return
                geometry.width = window.width
                geometry.height = window.height
                dispatchToCaller { currentOnSizeChange(window.width, window.height) }
            }
        }
        // Added once for the window; the same objects are removed in onDispose.
        window.addWindowListener(windowListener)
        window.addWindowStateListener(windowListener)
        window.addComponentListener(componentListener)
        onDispose {
            // retireQueuedShow is called, then the block it returns runs, before anything else is
            // torn down.
            retireQueuedShow()()
            // The content composition is disposed before the listeners go and the window closes.
            mount.dispose()
            window.removeComponentListener(componentListener)
            window.removeWindowStateListener(windowListener)
            window.removeWindowListener(windowListener)
            // Last, after listeners are gone, so closing reports nothing back to the callbacks.
            close()
        }
    }

    // Runs after every successful recomposition; each value is compared first, so unchanged values
    // cause no Swing calls or events.
    SideEffect {
        // Frame and Dialog each declare title and resizable, so each needs its own branch.
        when (window) {
            is Frame -> {
                // A null title is shown as empty.
                if (window.title != (title ?: "")) window.title = title ?: ""
                if (window.isResizable != resizable) window.isResizable = resizable
            }
            is Dialog -> {
                if (window.title != (title ?: "")) window.title = title ?: ""
                if (window.isResizable != resizable) window.isResizable = resizable
            }
        }
        if (window.isAlwaysOnTop != alwaysOnTop) window.isAlwaysOnTop = alwaysOnTop
        // Compared by identity with the first icon, so the same image object is not set again.
        if (window.iconImages.firstOrNull() !== iconImage) window.setIconImage(iconImage)
        if (window.minimumSize != minimumSize) window.minimumSize = minimumSize
        // Both sizes positive means an explicit size; otherwise the window packs to its content.
        if (width > 0 && height > 0) {
            if (width != geometry.width || height != geometry.height) {
                geometry.width = width
                geometry.height = height
                // geometry is updated first, so the resize event this causes is treated as an
                // echo.
                window.setSize(width, height)
            }
        } else if (!geometry.packed) {
            geometry.packed = true
            window.pack()
            // The packed size is recorded, so the resize event from pack is not reported.
            geometry.width = window.width
            geometry.height = window.height
        }
        if (position != geometry.position) {
            geometry.position = position
            when (position) {
                // Location by platform is only set while the window is not showing, since AWT
                // rejects it on a showing window.
                WindowPosition.PlatformDefault -> if (!window.isShowing) window.isLocationByPlatform = true
                is WindowPosition.Absolute -> window.setLocation(position.x, position.y)
            }
        }
        // Only a Frame has an extended state; null leaves it alone.
        if (window is Frame && extendedState != null && extendedState != geometry.extendedState) {
            // geometry is set first, so the state event from this change is not reported.
            geometry.extendedState = extendedState
            window.extendedState = extendedState
        }
        // Runs after size, position and state are applied, so the window shows with them in place.
        applyModalityAndVisible()
    }
}
