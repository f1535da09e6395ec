/*
 * Declares a memberless singleton, so it has exactly one instance.
 */
package org.jetbrains.compose.swing

internal object Unsettled
