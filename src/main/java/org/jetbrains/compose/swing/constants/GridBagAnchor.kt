package org.jetbrains.compose.swing.constants

/**
 * A `GridBagConstraints` anchor, such as `GridBagConstraints.CENTER` or `GridBagConstraints.LINE_START`.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class GridBagAnchor
