package org.jetbrains.compose.swing.constants

/**
 * A `GridBagConstraints` fill: `NONE`, `BOTH`, `HORIZONTAL` or `VERTICAL`.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class GridBagFill
