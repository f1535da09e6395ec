/*
 * Declares the Compose target marker for composables that emit Swing components. The Compose
 * compiler uses it to reject calls from composables aimed at another node kind, such as menus.
 */
package org.jetbrains.compose.swing.annotations

import androidx.compose.runtime.ComposableTargetMarker

/**
 * Marks a composable that emits Swing component nodes; it can only be called where such nodes are
 * accepted.
 */
@Retention(AnnotationRetention.BINARY)
@ComposableTargetMarker(description = "Swing Composable")
@Target(
    AnnotationTarget.FILE,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.TYPE,
    AnnotationTarget.TYPE_PARAMETER,
)
annotation class SwingComposable
