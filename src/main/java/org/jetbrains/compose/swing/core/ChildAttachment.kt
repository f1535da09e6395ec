package org.jetbrains.compose.swing.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The constraint provided to child nodes by [SwingConstraint], or null when none is set.
 */
@PublishedApi
internal val LocalSwingConstraint = staticCompositionLocalOf<Any?> { null }

/** Provides [constraint] as [LocalSwingConstraint] to [content]. */
@Composable
internal fun SwingConstraint(constraint: Any, content: @Composable () -> Unit) {
    // The local is static, so providing a different constraint recomposes all of content, not only
    // the nodes reading it. A nested SwingConstraint overrides this one for its own content.
    CompositionLocalProvider(LocalSwingConstraint provides constraint) {
        content()
    }
}

/**
 * The [SlotAttachment] provided to child nodes by [SlotNode], or null when none is set.
 */
@PublishedApi
internal val LocalSlotAttachment = staticCompositionLocalOf<SlotAttachment?> { null }

/** Provides [attachment] as [LocalSlotAttachment] to [content]. */
@Composable
inline fun SlotNode(attachment: SlotAttachment, crossinline content: @Composable () -> Unit) {
    // This public inline body reads LocalSlotAttachment directly, which is why that property is
    // marked @PublishedApi.
    CompositionLocalProvider(LocalSlotAttachment provides attachment) {
        content()
    }
}
