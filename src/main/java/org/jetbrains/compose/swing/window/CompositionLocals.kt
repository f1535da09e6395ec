/*
 * Supplies the enclosing AWT window to composed content; reads outside any provider yield null.
 */
package org.jetbrains.compose.swing.window

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import java.awt.Window

internal val LocalWindow: ProvidableCompositionLocal<Window?> = compositionLocalOf { null }
