package org.jetbrains.compose.swing.constants

/**
 * A `JSplitPane` orientation: `VERTICAL_SPLIT` or `HORIZONTAL_SPLIT`.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class SplitOrientation
