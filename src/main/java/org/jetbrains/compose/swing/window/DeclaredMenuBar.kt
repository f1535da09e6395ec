package org.jetbrains.compose.swing.window

import javax.swing.JMenuBar

/**
 * A [JMenuBar] declared by the window content, installed into the rootPane of the [scope] while serving.
 */
class DeclaredMenuBar(private val scope: WindowScope) {
    // Snapshot of the menu bar the rootPane had installed when this instance was created;
    // it is installed again when we stop serving.
    private val displaced = scope.rootPane.jMenuBar
    private var serving = false

    // JMenuBar managed in serve/withdraw lifecycle
    val bar = JMenuBar()

    /**
     * Registers this as the declared menu bar of the [scope] and installs [bar] into its rootPane.
     */
    fun serve() {
        // Set first so a later withdraw knows to restore the displaced bar.
        serving = true
        scope.declaredMenuBar = this
        installMenuBar(scope.rootPane, bar)
    }

    /**
     * Retire from serving [bar].
     * Re-installs the [displaced] JMenuBar back into the rootPane
     */
    fun withdraw() {
        // Returns early so a repeated or premature withdraw leaves the rootPane and scope
        // untouched.
        if (!serving) return

        serving = false
        scope.declaredMenuBar = null
        installMenuBar(scope.rootPane, displaced)
    }
}
