/*
 * Content-type strings that a JEditorPane accepts in setContentType: plain text, HTML and RTF.
 */
package org.jetbrains.compose.swing.constants

/**
 * A content type that `JEditorPane` has an editor kit for.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class ContentType {
    companion object {
        const val PLAIN: String = "text/plain"
        const val HTML: String = "text/html"
        const val RTF: String = "text/rtf"
    }
}
