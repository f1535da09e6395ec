/*
 * Records a frame's bounds and iconified and maximized flags, taken either from an
 * InternalFrameState that is kept as source, or from bounds alone.
 */
package org.jetbrains.compose.swing.components.desktop

import java.awt.Rectangle

internal class DeclaredFrameState(
    val bounds: Rectangle,
    val iconified: Boolean,
    val maximized: Boolean,
    val source: InternalFrameState?
) {
    constructor(state: InternalFrameState) : this(
        bounds = state.bounds,
        iconified = state.iconified,
        maximized = state.maximized,
        source = state
    )

    /**
     * A state built from bounds alone is neither iconified nor maximized, and has a null source.
     */
    constructor(bounds: Rectangle) : this(
        bounds = bounds,
        iconified = false,
        maximized = false,
        source = null
    )
}
