/*
 * Gives the JScrollPane corner keys as compile-time String constants copied from
 * ScrollPaneConstants: four fixed corners and four leading and trailing ones that follow the
 * component orientation. The annotation is retained in source only, so it marks which String a
 * parameter takes without checking it.
 */
package org.jetbrains.compose.swing.constants

/**
 * A corner key of `JScrollPane.setCorner`.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class ScrollPaneCorner {
    companion object {
        const val UPPER_LEFT: String = javax.swing.ScrollPaneConstants.UPPER_LEFT_CORNER
        const val UPPER_RIGHT: String = javax.swing.ScrollPaneConstants.UPPER_RIGHT_CORNER
        const val LOWER_LEFT: String = javax.swing.ScrollPaneConstants.LOWER_LEFT_CORNER
        const val LOWER_RIGHT: String = javax.swing.ScrollPaneConstants.LOWER_RIGHT_CORNER
        const val UPPER_LEADING: String = javax.swing.ScrollPaneConstants.UPPER_LEADING_CORNER
        const val UPPER_TRAILING: String = javax.swing.ScrollPaneConstants.UPPER_TRAILING_CORNER
        const val LOWER_LEADING: String = javax.swing.ScrollPaneConstants.LOWER_LEADING_CORNER
        const val LOWER_TRAILING: String = javax.swing.ScrollPaneConstants.LOWER_TRAILING_CORNER
    }
}
