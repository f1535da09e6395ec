/*
 * Three lifecycle states, declared in order: Pending, Mounted, Disposed.
 */
package org.jetbrains.compose.swing

internal enum class MountPhase {
    Pending,
    Mounted,
    Disposed,
}
