package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import org.jetbrains.compose.swing.core.LocalSlotAttachment
import org.jetbrains.compose.swing.core.LocalSwingConstraint
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.ListCellRenderer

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
    applyCellRenderer(itemRenderer, renderer) { renderer = it }
}

fun <T> JList<T>.applyItemRenderer(itemRenderer: ComposingListCellRenderer<T>?) {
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
