package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Stable

/**
 * Scope for the application content.
 */
@Stable
public interface ApplicationScope {
    /**
     * Exits the application.
     */
    public fun exitApplication()
}
