/*
 * Names the three JScrollPane horizontal scrollbar policies as compile-time Int constants copied
 * from ScrollPaneConstants; the source-retained annotation marks the parameters that expect them.
 */
package org.jetbrains.compose.swing.constants

/**
 * A `ScrollPaneConstants.HORIZONTAL_SCROLLBAR_*` policy.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class HorizontalScrollbarPolicy {
    companion object {
        const val AS_NEEDED: Int = javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
        const val NEVER: Int = javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
        const val ALWAYS: Int = javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS
    }
}
