/*
 * Holds one Swing component together with what the applier records about it: its children, its
 * layout constraint, its current host and the block that detaches it. The applier fills host and
 * detach on attach and clears them on detach; applyConstraint reads host to decide whether to
 * re-add the component now. Leaving the composition runs the release block and then applies
 * modifier state once more.
 */
package org.jetbrains.compose.swing.core

import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.awt.Component
import java.awt.Container
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import javax.swing.JComponent
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.SwingModifierState

/**
 * The node of a Swing composition: holds [component] and what the applier needs to attach it to its
 * parent (constraint, slot attachment), its release block and its modifier state.
 */
class SwingNodeHolder<T : Component>(val component: T) : ComposeNodeLifecycleCallback {
    /** Attaches the component to its host instead of `Container.add`; set from `LocalSlotAttachment`. */
    var slotAttachment: SlotAttachment? = null

    /** The snapshot observer of the composition that owns this node; set by the applier. */
    var ownerObserver: SnapshotStateObserver? = null

    /**
     * Used by onRelease below when the node leaves the composition.
     */
    internal val modifierState = SwingModifierState()
    /**
     * Mirrors the composition's order; the applier counts on it to work out container indexes.
     */
    internal val children = ArrayList<SwingNodeHolder<*>>()
    /**
     * Passed to Container.add when attached; slot children do not use it.
     */
    internal var constraint: Any? = null
    /**
     * Non-null only while attached, so applyConstraint can tell whether a re-add is needed.
     */
    internal var host: Container? = null
    /**
     * Set together with host; runs the slot's undo or a Container.remove.
     */
    internal var detach: (() -> Unit)? = null
    /**
     * Kept until onRelease; null means nothing extra runs.
     */
    private var releaseBlock: (() -> Unit)? = null

    /** Stores the layout constraint; an attached component is added again at its index with it. */
    fun applyConstraint(constraint: Any?) {
        this.constraint = constraint
        // Not attached yet: the stored constraint is used when the applier adds the component.
        val host = host ?: return
        // A slot-attached component is not placed by Container.add, so there is nothing to re-add.
        if (slotAttachment != null) return
        // A GridBagLayout takes new constraints in place, so the component keeps its focus.
        (host.layout as? GridBagLayout)?.let { layout ->
            layout.setConstraints(component, constraint as GridBagConstraints)
            // Revalidate lays out again with the new constraints; no re-add is done on this path.
            host.revalidate()
            return
        }
        // The z-order index is the component's index in its container, so the re-add keeps its
        // place.
        val index = host.getComponentZOrder(component)
        // Negative when the component is not a child of host; nothing is changed then.
        if (index < 0) return
        host.remove(component)
        // Adding again is the only way to hand a new constraint to most layout managers.
        host.add(component, constraint, index)
        host.revalidate()
        host.repaint()
    }

    /** Sets the block run when the node leaves the composition. */
    fun setReleaseBlock(block: (() -> Unit)?) {
        // Null clears the block.
        releaseBlock = block
    }

    /** Stores the composition context that compositions nested in this component use as parent. */
    fun hostSubcompositions(context: CompositionContext?) {
        (component as? JComponent)?.putClientProperty(ParentContextKey, context)
    }

    /**
     * No state to reset on reuse.
     */
    override fun onReuse() {}

    /**
     * No state to reset on deactivation.
     */
    override fun onDeactivate() {}

    override fun onRelease() {
        // The release block runs before the modifier state is applied a last time.
        releaseBlock?.invoke()
        // Applies the bare SwingModifier value to the state once the node is released.
        modifierState.apply(component, SwingModifier)
    }
}

/** Client property under which a component keeps the context for compositions nested in it. */
internal object ParentContextKey
