/*
 * Declares a marker annotation, kept in the binary, for declarations that are public only so the
 * library's inline code and extensions can reach them.
 */
package org.jetbrains.compose.swing.annotations

/**
 * Marks a declaration that is public for the library's own inline code and extensions, not for
 * application code.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.TYPEALIAS,
)
annotation class InternalSwingUiApi
