package org.jetbrains.compose.swing

import org.jetbrains.compose.swing.core.reportCallerFailure

/**
 * Tracks whether a component value write is in progress. The flag is reentrant: nested writes keep
 * it set until the outermost write finishes.
 */
internal class AppliedWrite {
    /**
     * A counter rather than a flag: after an inner write inside an outer one finishes, depth is 1
     * and `isWriting` stays true.
     */
    private var writeDepth = 0

    val isWriting: Boolean get() = writeDepth > 0

    /**
     * Runs [block] as a write. Any failure raised by the block is reported through the shared
     * caller-failure handler instead of being rethrown.
     */
    fun write(block: () -> Unit) {
        writeDepth++
        try {
            block()
        } catch (failure: Throwable) {
            // Every `Throwable` is caught, so `write` returns normally after reporting.
            reportCallerFailure(failure)
        } finally {
            writeDepth--
        }
    }
}
