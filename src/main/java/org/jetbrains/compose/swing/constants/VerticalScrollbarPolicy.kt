/*
 * Gives short names to the three vertical scrollbar policies of ScrollPaneConstants, for
 * parameters marked with this annotation.
 */
package org.jetbrains.compose.swing.constants

/**
 * A `ScrollPaneConstants.VERTICAL_SCROLLBAR_*` policy.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class VerticalScrollbarPolicy {
    /**
     * The values are the Swing constants themselves, so no mapping is needed before passing them
     * to a scroll pane.
     */
    companion object {
        const val AS_NEEDED: Int = javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
        const val NEVER: Int = javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER
        const val ALWAYS: Int = javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS
    }
}
