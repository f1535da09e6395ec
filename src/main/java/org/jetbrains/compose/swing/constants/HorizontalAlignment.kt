package org.jetbrains.compose.swing.constants

/**
 * A horizontal alignment: `SwingConstants.LEFT`, `CENTER`, `RIGHT`, `LEADING` or `TRAILING`.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class HorizontalAlignment
