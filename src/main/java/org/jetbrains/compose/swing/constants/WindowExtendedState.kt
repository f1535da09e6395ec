package org.jetbrains.compose.swing.constants

/**
 * A `Frame` extended state bit mask: `NORMAL`, `ICONIFIED`, `MAXIMIZED_HORIZ`, `MAXIMIZED_VERT` or `MAXIMIZED_BOTH`.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class WindowExtendedState
