/*
 * Gives a window's content its root pane and the single slot for the menu bar the content
 * declares.
 */
package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Stable
import javax.swing.JRootPane

/**
 * Scope of a window's content: the window's root pane and the menu bar its content declares.
 */
@Stable
interface WindowScope {
    val rootPane: JRootPane

    /** The [DeclaredMenuBar] serving this window, or null when no `MenuBar { }` is composed. */
    var declaredMenuBar: DeclaredMenuBar?
}
