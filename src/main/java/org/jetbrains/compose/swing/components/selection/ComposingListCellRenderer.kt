package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import org.jetbrains.compose.swing.core.LocalSlotAttachment
import org.jetbrains.compose.swing.core.LocalSwingConstraint
import org.jetbrains.compose.swing.core.SwingApplier
import org.jetbrains.compose.swing.core.SwingNodeHolder
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * A [ListCellRenderer] that composes [itemContent] for each cell into one host panel, in a
 * composition nested in [parentContext]. The cell is brought up to date before the panel is
 * returned, since the list measures and paints it at once. When the cell recomposes on its own (its
 * content changed), the list or combo box it is installed in is painted again.
 */
class ComposingListCellRenderer<T> internal constructor(
    parentContext: CompositionContext,
    itemContent: State<@Composable (ListItemScope.(T) -> Unit)>,
) : ListCellRenderer<T> {
    private val host = JPanel(BorderLayout())
    private val itemState = mutableStateOf<T?>(null)
    private val scope = MutableListItemScope()
    private val content: @Composable () -> Unit = { Cell(itemState, scope, itemContent) }
    // Started, as for any composition, so a Canvas in a cell can observe what it draws.
    private val observer = SnapshotStateObserver { SwingUtilities.invokeLater(it) }.also { it.start() }
    private val applier = object : SwingApplier(SwingNodeHolder(host), observer) {
        override fun onEndChanges() {
            super.onEndChanges()
            if (!rendering) owner?.repaint()
        }
    }
    private val composition = ControlledComposition(applier, parentContext)
    private var rendering = false
    private var restore: (() -> Unit)? = null

    /** The list or combo box this renderer was last installed in. */
    internal var owner: Component? = null

    override fun getListCellRendererComponent(
        list: JList<out T>?,
        value: T?,
        index: Int,
        isSelected: Boolean,
        cellHasFocus: Boolean,
    ): Component {
        itemState.value = value
        scope.index = index
        scope.isSelected = isSelected
        scope.cellHasFocus = cellHasFocus
        // As a list cell renderer does, so only the selected row takes the selection colours.
        if (list != null) {
            host.background = if (isSelected) list.selectionBackground else list.background
            host.foreground = if (isSelected) list.selectionForeground else list.foreground
        }
        // Composed again now rather than on the next frame, so the panel shows this row when the
        // list paints it. Once disposed, the list may still paint while it is torn down.
        if (composition.isDisposed) return host
        rendering = true
        try {
            composition.invalidateAll()
            composition.setContent(content)
        } finally {
            rendering = false
        }
        return host
    }

    /** Stores the action that reinstalls the renderer this one replaced. */
    fun adoptRestore(restore: () -> Unit) {
        this.restore = restore
    }

    /** Hands over the restore action and forgets it; a no-op when there is none. */
    fun releaseRestore(): () -> Unit = (restore ?: {}).also { restore = null }

    fun dispose() {
        composition.dispose()
        observer.stop()
        observer.clear()
    }
}

@Composable
private fun <T> Cell(
    itemState: State<T?>,
    scope: ListItemScope,
    itemContent: State<@Composable (ListItemScope.(T) -> Unit)>,
) {
    val item = itemState.value
    if (item != null) {
        // Cell content gets no slot attachment and no Swing constraint.
        CompositionLocalProvider(
            LocalSlotAttachment provides null,
            LocalSwingConstraint provides null,
        ) {
            itemContent.value(scope, item)
        }
    }
}

@Composable
fun <T> rememberComposingListCellRenderer(itemContent: @Composable ListItemScope.(T) -> Unit): ComposingListCellRenderer<T> {
    val parentContext = rememberCompositionContext()
    val updatedItemContent = rememberUpdatedState(itemContent)
    // Keyed only on the parent context; later itemContent lambdas reach the same renderer through
    // the updated state.
    val renderer = remember(parentContext) { ComposingListCellRenderer(parentContext, updatedItemContent) }
    // Disposed when leaving composition or when a new renderer replaces it.
    DisposableEffect(renderer) { onDispose { renderer.dispose() } }
    return renderer
}

fun <T> JComboBox<T>.applyItemRenderer(itemRenderer: ComposingListCellRenderer<T>?) {
    itemRenderer?.owner = this
    applyCellRenderer(itemRenderer, renderer) { renderer = it }
}

fun <T> JList<T>.applyItemRenderer(itemRenderer: ComposingListCellRenderer<T>?) {
    itemRenderer?.owner = this
    applyCellRenderer(itemRenderer, cellRenderer) { cellRenderer = it }
}

private fun <T> applyCellRenderer(
    itemRenderer: ComposingListCellRenderer<T>?,
    installed: ListCellRenderer<in T>,
    install: (ListCellRenderer<in T>) -> Unit,
) {
    // Reinstalling the same renderer returns early, so its restore action is left in place.
    if (itemRenderer == installed) return
    val composing = installed as? ComposingListCellRenderer<T>
    if (itemRenderer != null) {
        // Takes over the replaced composing renderer's restore action; otherwise the restore
        // action reinstalls the renderer found installed.
        itemRenderer.adoptRestore(composing?.releaseRestore() ?: { install(installed) })
        install(itemRenderer)
    } else if (composing != null) {
        // Null removes a composing renderer by running its restore action; a non-composing
        // renderer is left alone.
        composing.releaseRestore().invoke()
    }
}
