package org.jetbrains.compose.swing.constants

/**
 * A `BoxLayout` axis: `X_AXIS`, `Y_AXIS`, `LINE_AXIS` or `PAGE_AXIS`.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class BoxAxis
