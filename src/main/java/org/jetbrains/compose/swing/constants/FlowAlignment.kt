/*
 * Names FlowLayout's alignment constants for parameters marked with this annotation; because it is
 * retained in source only, it documents which Int values are meant and has no runtime effect.
 */
package org.jetbrains.compose.swing.constants

/**
 * A `FlowLayout` alignment.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class FlowAlignment {
    companion object {
        const val LEFT: Int = java.awt.FlowLayout.LEFT
        const val CENTER: Int = java.awt.FlowLayout.CENTER
        const val RIGHT: Int = java.awt.FlowLayout.RIGHT
        const val LEADING: Int = java.awt.FlowLayout.LEADING
        const val TRAILING: Int = java.awt.FlowLayout.TRAILING
    }
}
