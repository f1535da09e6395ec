/*
 * Keeps each node's list of SwingNodeHolder children in step with the composition and mirrors that
 * list onto Swing containers. A child is attached bottom-up, recording its host and a detach
 * block, and removal and moves run that block before the list changes. Every container touched is
 * collected, then revalidated and repainted once when the batch of changes ends.
 */
package org.jetbrains.compose.swing.core

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.awt.Container

/**
 * Applies a composition's node changes to the Swing tree: a child joins its parent's component
 * through its slot attachment or by `Container.add` with its constraint.
 */
@PublishedApi
internal open class SwingApplier(
    root: SwingNodeHolder<*>,
    private val ownerObserver: SnapshotStateObserver?,
) : AbstractApplier<SwingNodeHolder<*>>(root) {
    /**
     * Insertion-ordered and free of duplicates, so a container touched by many changes in one
     * batch is revalidated only once.
     */
    private val changedHosts = LinkedHashSet<Container>()

    /** The container that [parent]'s children are added to. */
    protected open fun hostOf(parent: SwingNodeHolder<*>): Container = parent.component as Container

    override fun insertTopDown(index: Int, instance: SwingNodeHolder<*>) {
        // Top-down only hands over the composition's observer; the node joins its parent
        // bottom-up, after its own subtree is built.
        instance.ownerObserver = ownerObserver
    }

    override fun insertBottomUp(index: Int, instance: SwingNodeHolder<*>) {
        current.children.add(index, instance)
        attach(current, instance)
    }

    override fun remove(index: Int, count: Int) {
        repeat(count) { current.children.removeAt(index).also(::detach) }
    }

    override fun move(from: Int, to: Int, count: Int) {
        // Copied before the list is reordered, since a sublist is a view that the move would
        // change under it.
        val moved = ArrayList(current.children.subList(from, from + count))
        // All moved children leave their hosts first, so re-attaching works out container indexes
        // from the new order alone.
        moved.forEach(::detach)
        current.children.move(from, to, count)
        moved.forEach { attach(current, it) }
    }

    override fun onClear() {
        // Only root's direct children leave their host; deeper components stay inside the
        // components that were removed.
        root.children.forEach(::detach)
        root.children.clear()
        // Flushes at once, so the root's container is revalidated and repainted right after the
        // clear.
        onEndChanges()
    }

    override fun onEndChanges() {
        // Revalidate redoes the layout and repaint redraws, for each container touched since the
        // last batch.
        changedHosts.forEach {
            it.revalidate()
            it.repaint()
        }
        changedHosts.clear()
    }

    private fun attach(parent: SwingNodeHolder<*>, child: SwingNodeHolder<*>) {
        val host = hostOf(parent)
        // The position among the parent's children; attach runs after the child is in that list.
        val index = parent.children.indexOf(child)
        val slot = child.slotAttachment
        // Recorded so detach, applyConstraint and the index count of later siblings know which
        // container holds the component.
        child.host = host
        // With children [S (slot), B, C] and C being attached, index is 2 and only B counts, so C
        // goes to container index 1; a slot's install returns the block that undoes it.
        child.detach = if (slot != null) {
            slot.install(host, child.component, index)
        } else {
            // Slot children are not in the container's list, so only the others count for the index.
            host.add(child.component, child.constraint, parent.children.take(index).count { it.slotAttachment == null && it.host === host })
            ({ host.remove(child.component) })
        }
        // Both paths change the host's children, so it is revalidated at the end of the batch.
        changedHosts += host
    }

    private fun detach(child: SwingNodeHolder<*>) {
        // Runs whichever block attach stored: the slot's own undo or a plain Container.remove.
        child.detach?.invoke()
        // The former host is read before it is cleared below, so it still gets revalidated.
        child.host?.let { changedHosts += it }
        child.detach = null
        child.host = null
    }
}
