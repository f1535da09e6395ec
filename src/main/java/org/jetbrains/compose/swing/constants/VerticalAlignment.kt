package org.jetbrains.compose.swing.constants

/**
 * A vertical alignment: `SwingConstants.TOP`, `CENTER` or `BOTTOM`.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class VerticalAlignment
