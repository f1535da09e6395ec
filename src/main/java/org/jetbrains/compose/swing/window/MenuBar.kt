package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import javax.swing.JMenuBar
import javax.swing.JRootPane
import org.jetbrains.compose.swing.annotations.SwingComposable
import org.jetbrains.compose.swing.annotations.SwingMenuComposable
import org.jetbrains.compose.swing.setContentAsMenuInteropHost

/**
 * Declares this window's menu bar: composed menu content hosted on the window's
 * [JMenuBar].
 *
 * A window carries one menu bar, so two composed `MenuBar { }` declarations would be two
 * declarations governing one resource: the second withdraws the first and fails with an
 * [IllegalStateException].
 */
@Composable
@SwingComposable
public fun WindowScope.MenuBar(content: @Composable @SwingMenuComposable () -> Unit) {
    val scope = this@MenuBar
    // Lets the hosted composition call the newest content without restarting the effect on each
    // recomposition.
    val currentContent by rememberUpdatedState(content)
    val parentContext = rememberCompositionContext()

    // Keyed on the root pane, so a new pane disposes the old bar and builds another.
    DisposableEffect(scope.rootPane) {
        val serving = scope.declaredMenuBar
        if (serving != null) {
            // The first declaration is withdrawn too, so neither is left holding the window's menu
            // bar.
            serving.withdraw()
            error("Two MenuBar { } declarations are composed in this window at once, and a window carries one menu bar: the second would take the window from the first, leaving that declaration composed with nothing of it on the window. Declare one MenuBar { } per window and put the choice inside it, or branch so that only one of them is composed at a time.")
        }

        val declaration = DeclaredMenuBar(scope)
        val interop = setContentAsMenuInteropHost(declaration.bar, parentContext) {
            currentContent()
        }
        declaration.serve()

        object : DisposableEffectResult {
            override fun dispose() {
                // The bar leaves the window before its composition is disposed.
                declaration.withdraw()
                interop.dispose()
            }
        }
    }
}

/**
 * Setting the bar changes the root pane's layout, so revalidate makes Swing lay it out again.
 */
internal fun installMenuBar(rootPane: JRootPane, menuBar: JMenuBar?) {
    rootPane.jMenuBar = menuBar
    rootPane.revalidate()
}
