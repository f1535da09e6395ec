package org.jetbrains.compose.swing.constants

/**
 * A `ListSelectionModel` selection mode.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class SelectionMode
