package org.jetbrains.compose.swing.window

import java.awt.Point

/**
 * Geometry properties applied to a window: [width], [height], [position], [extendedState], and the placement
 * points observed for it.
 */
internal class AppliedGeometry {
    /**
     * The applied width and height; each stays null until a value is applied, independently of the
     * other.
     */
    var width: Int? = null
    var height: Int? = null

    /** The applied position — or null if none. */
    var position: WindowPosition? = null

    /** The applied extended state — or null if none. */
    var extendedState: Int? = null

    /** The bounds x/y of the latest placement. */
    var placement: Point? = null

    /** The bounds x/y of the placement that was superseded — or null. */
    var supersededPlacement: Point? = null

    /** Whether the geometry was already reasserted after a placement. */
    var placementReasserted: Boolean = false

    /** Whether the window is packed. */
    var packed: Boolean = false
}
