/*
 * Names the two JTabbedPane tab layout policies, so a parameter marked with this annotation can be
 * written as WRAP or SCROLL.
 */
package org.jetbrains.compose.swing.constants

/**
 * A `JTabbedPane` tab layout policy.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class TabLayoutPolicy {
    companion object {
        const val WRAP: Int = javax.swing.JTabbedPane.WRAP_TAB_LAYOUT
        const val SCROLL: Int = javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT
    }
}
