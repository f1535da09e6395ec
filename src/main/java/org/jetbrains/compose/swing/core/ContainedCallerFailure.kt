package org.jetbrains.compose.swing.core

import org.jetbrains.compose.swing.annotations.InternalSwingUiApi

/**
 * Wraps a failure thrown by a caller callback.
 */
@InternalSwingUiApi
class ContainedCallerFailure(cause: Throwable) : Throwable(cause)
