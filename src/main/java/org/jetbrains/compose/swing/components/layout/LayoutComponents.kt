package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import java.awt.Dimension
import java.beans.PropertyChangeListener
import javax.swing.SwingConstants.HORIZONTAL
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.constants.BoxAxis
import org.jetbrains.compose.swing.constants.FlowAlignment
import org.jetbrains.compose.swing.constants.HorizontalScrollbarPolicy
import org.jetbrains.compose.swing.constants.Orientation
import org.jetbrains.compose.swing.constants.SplitOrientation
import org.jetbrains.compose.swing.constants.TabLayoutPolicy
import org.jetbrains.compose.swing.constants.TabPlacement
import org.jetbrains.compose.swing.constants.VerticalScrollbarPolicy
import org.jetbrains.compose.swing.modifier.SwingModifier

// ---------- Panels ----------

@Composable
fun BorderPanel(
    modifier: SwingModifier = SwingModifier,
    hgap: Int = 5,
    vgap: Int = 5,
    block: BorderPanelScope.() -> Unit
) {
}

@Composable
fun RigidArea(width: Int, height: Int, modifier: SwingModifier = SwingModifier) {
}

@Composable
fun Spacer(size: Int, modifier: SwingModifier = SwingModifier) {
}

@Composable
fun Strut(
    @Orientation orientation: Int,
    size: Int,
    modifier: SwingModifier = SwingModifier
) {
}

/**
 * Returns widget that works like a spring in between the siblings.
 */
@Composable
fun Glue(modifier: SwingModifier = SwingModifier, @Orientation orientation: Int? = null) {
}

// ---------- Panels ----------
@Composable
fun BoxPanel(
    modifier: SwingModifier = SwingModifier,
    @BoxAxis axis: Int,
    content: (@Composable () -> Unit)? = null,
) {
}

/**
 * content defaults to null, so a Column may be declared with no children.
 */
@Composable
fun Column(modifier: SwingModifier = SwingModifier, content: (@Composable () -> Unit)? = null) {
}

/**
 * content defaults to null, so a Row may be declared with no children.
 */
@Composable
fun Row(modifier: SwingModifier = SwingModifier, content: (@Composable () -> Unit)? = null) {
}

/**
 * selectedCard is required with no default. Gaps default to 0 here, unlike BorderPanel and
 * FlowPanel, which default to 5.
 */
@Composable
fun CardPanel(
    selectedCard: String,
    modifier: SwingModifier = SwingModifier,
    hgap: Int = 0,
    vgap: Int = 0,
    block: CardPanelScope.() -> Unit
) {
}

@Composable
fun FlowPanel(
    modifier: SwingModifier = SwingModifier,
    @FlowAlignment alignment: Int = FlowAlignment.CENTER,
    hgap: Int = 5,
    vgap: Int = 5,
    content: (@Composable () -> Unit)? = null
) {
}

@Composable
fun GridBagPanel(
    modifier: SwingModifier = SwingModifier,
    block: GridBagPanelScope.() -> Unit
) {
}

/**
 * rows and cols have no defaults and must always be given. Both gaps default to 0.
 */
@Composable
fun GridPanel(
    modifier: SwingModifier = SwingModifier,
    rows: Int,
    cols: Int,
    hgap: Int = 0,
    vgap: Int = 0,
    content: (@Composable () -> Unit)? = null
) {
}

/**
 * state is optional, and both scrollbar policies default to AS_NEEDED.
 */
@Composable
fun ScrollPane(
    modifier: SwingModifier = SwingModifier,
    state: ScrollState? = null,
    @VerticalScrollbarPolicy verticalScrollbar: Int = VerticalScrollbarPolicy.AS_NEEDED,
    @HorizontalScrollbarPolicy horizontalScrollbar: Int = HorizontalScrollbarPolicy.AS_NEEDED,
    block: ScrollPaneScope.() -> Unit
) {
}

/**
 * dividerLocation is required, while onDividerLocationChange may be null. oneTouchExpandable and
 * dividerSize are nullable but default to true and 10.
 */
@Composable
fun SplitPane(
    modifier: SwingModifier = SwingModifier,
    @SplitOrientation orientation: Int,
    dividerLocation: Int,
    onDividerLocationChange: ((Int) -> Unit)? = null,
    resizeWeight: Double = 0.0,
    oneTouchExpandable: Boolean? = true,
    dividerSize: Int? = 10,
    block: SplitPaneScope.() -> Unit
) {
}

// Variant that takes a raw listener for divider location changes
@Composable
fun SplitPane(
    dividerLocationListener: PropertyChangeListener,
    modifier: SwingModifier = SwingModifier,
    @SplitOrientation orientation: Int,
    dividerLocation: Int,
    resizeWeight: Double = 0.0,
    oneTouchExpandable: Boolean? = true,
    dividerSize: Int? = 10,
    block: SplitPaneScope.() -> Unit
) {
}


// ---------- TabbedPane ----------

@Composable
fun TabbedPane(
    selectedIndex: Int,
    modifier: SwingModifier = SwingModifier,
    onSelectedIndexChange: ((Int) -> Unit)? = null,
    @TabPlacement tabPlacement: Int = TabPlacement.TOP,
    @TabLayoutPolicy tabLayoutPolicy: Int = TabLayoutPolicy.WRAP,
    block: TabbedPaneScope.() -> Unit
) {
}

/**
 * Variant of TabbedPane that takes a raw ChangeListener instead of an onSelectedIndexChange
 * callback, so selection changes reach the caller only through changeListener.
 */
@Composable
fun TabbedPane(
    selectedIndex: Int,
    changeListener: ChangeListener,
    modifier: SwingModifier = SwingModifier,
    @TabPlacement tabPlacement: Int = TabPlacement.TOP,
    @TabLayoutPolicy tabLayoutPolicy: Int = TabLayoutPolicy.WRAP,
    block: TabbedPaneScope.() -> Unit
) {
}

// ---------- ToolBar ----------
@Composable
fun ToolBar(
    modifier: SwingModifier = SwingModifier,
    @Orientation orientation: Int = HORIZONTAL,
    floatable: Boolean = true,
    rollover: Boolean? = false,
    content: (@Composable () -> Unit)? = null
) {
}

/**
 * size defaults to null.
 */
@Composable
fun ToolBarSeparator(modifier: SwingModifier = SwingModifier, size: Dimension? = null) {
}
