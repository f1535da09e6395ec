package org.jetbrains.compose.swing.core

/**
 * Runs a caller callback.
 * A failure thrown by [block] is not propagated; it is reported through [reportCallerFailure].
 */
internal inline fun dispatchToCaller(block: () -> Unit) {
    // Catches Throwable, so errors as well as exceptions go to the handler instead of unwinding
    // the caller.
    try {
        block()
    } catch (failure: Throwable) {
        reportCallerFailure(failure)
    }
}

/**
 * Hands [failure], wrapped in a [ContainedCallerFailure], to the current thread's
 * uncaught exception handler.
 */
internal fun reportCallerFailure(failure: Throwable) {
    val thread = Thread.currentThread()
    // With no handler set, the thread's group handles it, so this handler is never null.
    thread.uncaughtExceptionHandler.uncaughtException(
        thread, ContainedCallerFailure(failure)
    )
}
