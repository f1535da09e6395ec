@file:JvmName("GridBagPanelScopeKt")

package org.jetbrains.compose.swing.components.layout

import java.awt.Insets

/** Shared default [Insets] (zero) reused across declarations to avoid allocating one per item. */
internal val DefaultInsets = Insets(0, 0, 0, 0)
