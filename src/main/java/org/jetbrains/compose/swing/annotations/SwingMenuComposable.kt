/*
 * Declares the Compose target marker for menu composables, so the Compose compiler keeps menu
 * nodes inside menu content and component nodes out of it.
 */
package org.jetbrains.compose.swing.annotations

import androidx.compose.runtime.ComposableTargetMarker

/**
 * Marks a composable that emits menu nodes; it can only be called inside menu content.
 */
@Retention(AnnotationRetention.BINARY)
@ComposableTargetMarker(description = "Swing Menu Composable")
@Target(
    AnnotationTarget.FILE,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.TYPE,
    AnnotationTarget.TYPE_PARAMETER,
)
annotation class SwingMenuComposable
