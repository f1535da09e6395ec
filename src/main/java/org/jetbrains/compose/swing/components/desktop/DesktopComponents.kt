package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * ComposableTarget limits callers to the Swing applier; the work is done by DesktopPaneImpl.
 */
@Composable
@ComposableTarget(applier = "org.jetbrains.compose.swing.annotations.SwingComposable")
public fun DesktopPane(modifier: SwingModifier? = null, block: DesktopPaneScope.() -> Unit) {
    return DesktopPaneImpl(modifier, block)
}

/**
 * Same pattern, delegating to LayeredPaneImpl.
 */
@Composable
@ComposableTarget(applier = "org.jetbrains.compose.swing.annotations.SwingComposable")
public fun LayeredPane(modifier: SwingModifier? = null, block: LayeredPaneScope.() -> Unit) {
    return LayeredPaneImpl(modifier, block)
}
