/*
 * Gives short names to the four JTabbedPane tab placement values, for parameters marked with this
 * annotation.
 */
package org.jetbrains.compose.swing.constants

/**
 * A `JTabbedPane` tab placement.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class TabPlacement {
    /**
     * Each constant is the Swing value itself, so it can go straight to JTabbedPane.
     */
    companion object {
        const val TOP: Int = javax.swing.JTabbedPane.TOP
        const val LEFT: Int = javax.swing.JTabbedPane.LEFT
        const val BOTTOM: Int = javax.swing.JTabbedPane.BOTTOM
        const val RIGHT: Int = javax.swing.JTabbedPane.RIGHT
    }
}
