package org.jetbrains.compose.swing.components.desktop

/**
 * Identifies a frame by its position: instances are equal exactly when their indices match, so definitions at
 * different indices never match.
 */
internal class PositionalFrameIdentity(private val index: Int) {
    override fun equals(other: Any?): Boolean = other is PositionalFrameIdentity && other.index == index

    /**
     * The hash is the index itself, which matches equals comparing only the index.
     */
    override fun hashCode(): Int = index
}
