package org.jetbrains.compose.swing.constants

/**
 * An orientation: `SwingConstants.HORIZONTAL` or `SwingConstants.VERTICAL`.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class Orientation
