/*
 * Immutable value holding optional integer-keyed label text, major tick spacing, and min and max
 * bounds, compared by value.
 */
package org.jetbrains.compose.swing.components

internal data class LabelDeclaration(val labels: Map<Int, String>?, val majorTickSpacing: Int, val min: Int, val max: Int)
