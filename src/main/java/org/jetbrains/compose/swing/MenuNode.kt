/*
 * Emits a Swing component as a reusable Compose node handled by MenuApplier: the factory's
 * component is wrapped in a SwingNodeHolder, and the caller's update lambda configures it through
 * SwingNodeUpdater.
 */
package org.jetbrains.compose.swing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisallowComposableCalls
import androidx.compose.runtime.ReusableComposeNode
import androidx.compose.runtime.remember
import java.awt.Component
import org.jetbrains.compose.swing.annotations.SwingMenuComposable
import org.jetbrains.compose.swing.core.MenuApplier
import org.jetbrains.compose.swing.core.SwingNodeHolder

@Composable
@SwingMenuComposable
public inline fun <T : Component> MenuNode(
    noinline factory: () -> T,
    noinline update: @DisallowComposableCalls SwingNodeUpdater<T>.() -> Unit,
    content: @Composable () -> Unit = {}
) {
    // Keyed on factory, so the wrapping creator lambda is rebuilt only when a different factory is
    // passed.
    val cachedFactory = remember(factory) {
        {
            SwingNodeHolder(factory())
        }
    }
    ReusableComposeNode<SwingNodeHolder<T>, MenuApplier>(
        factory = cachedFactory,
        update = { SwingNodeUpdater<T>(this).update() },
        content = content
    )
}
