package org.jetbrains.compose.swing.components.layout

/** A side of a split pane: [First] is the left or top one, [Second] the right or bottom one. */
internal enum class SplitSide { First, Second }
