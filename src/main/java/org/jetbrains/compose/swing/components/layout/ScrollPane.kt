package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import javax.swing.JScrollPane
import javax.swing.ScrollPaneConstants
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.constants.HorizontalScrollbarPolicy
import org.jetbrains.compose.swing.constants.ScrollPaneCorner
import org.jetbrains.compose.swing.constants.VerticalScrollbarPolicy
import org.jetbrains.compose.swing.core.SlotAttachment
import org.jetbrains.compose.swing.core.SlotNode
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier

@Composable
fun ScrollPane(
    modifier: SwingModifier = SwingModifier,
    state: ScrollState = rememberScrollState(),
    @VerticalScrollbarPolicy verticalScrollbar: Int = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
    @HorizontalScrollbarPolicy horizontalScrollbar: Int = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED,
    block: ScrollPaneScope.() -> Unit,
) {
    // The scope is rebuilt on every recomposition, so a slot missing from block disappears from
    // the pane.
    val scope = ScrollPaneScopeImpl().apply(block)
    // The factory lambda is rebuilt only when a policy changes; the view starts as null and is
    // attached later through its slot.
    val factory = remember(verticalScrollbar, horizontalScrollbar) {
        { JScrollPane(null, verticalScrollbar, horizontalScrollbar) }
    }

    SwingNode(
        factory = factory,
        update = {
            // Scrollbar policies can change after the JScrollPane is created, reapply them.
            set(verticalScrollbar) { component.verticalScrollBarPolicy = it }
            set(horizontalScrollbar) { component.horizontalScrollBarPolicy = it }
            applyModifier(scrollStateBinding(modifier, state))
        },
    ) {
        scope.content?.let { childContent ->
            // JScrollPane holds a single viewport view, so content is attached
            // as one slot instead of as an ordinary child.
            val attachment = remember { ContentSlotAttachment }
            SlotNode(attachment) { childContent() }
        }
        scope.rowHeader?.let { childContent ->
            val attachment = remember { RowHeaderSlotAttachment }
            SlotNode(attachment) { childContent() }
        }
        scope.columnHeader?.let { childContent ->
            val attachment = remember { ColumnHeaderSlotAttachment }
            SlotNode(attachment) { childContent() }
        }
        scope.corners.forEach { (corner, childContent) ->
            key(corner) {
                val attachment = remember(corner) { cornerAttachment(corner) }
                SlotNode(attachment) { childContent() }
            }
        }
    }
}

/**
 * The host must be a JScrollPane, or the cast throws. The index is ignored. Removal sets the
 * corner back to null while it still holds this component.
 */
private fun cornerAttachment(@ScrollPaneCorner corner: String): SlotAttachment = SlotAttachment { host, component, _ ->
    val scrollPane = host as JScrollPane
    scrollPane.setCorner(corner, component)
    return@SlotAttachment { if (scrollPane.getCorner(corner) === component) scrollPane.setCorner(corner, null) }
}
