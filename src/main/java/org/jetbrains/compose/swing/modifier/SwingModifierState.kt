package org.jetbrains.compose.swing.modifier

import java.awt.Component

import org.jetbrains.compose.swing.annotations.InternalSwingUiApi

@InternalSwingUiApi
class SwingModifierState {
  // Records are kept in insertion order.
  internal val records = linkedMapOf<Any, ElementRecord<*, *>>()
  /**
   * A plain list rather than a map, so entries here are never deduplicated by key.
   */
  internal val additiveRecords = arrayListOf<ElementRecord<*, *>>()

  /**
   * Folds [modifier] into the records: one record per key (the later element wins), additive
   * elements by position. Records whose element left the chain are detached first, so a property
   * is restored before new writes; a record whose element type still fits is rebound and refreshed.
   * The empty chain detaches everything.
   */
  internal fun apply(target: Component, modifier: SwingModifier) {
    val keyed = linkedMapOf<Any, SwingModifier.Element<*, *>>()
    val additive = arrayListOf<SwingModifier.Element<*, *>>()
    modifier.foldIn(Unit) { _, e -> if (e.additive) additive += e else keyed[e.key] = e }
    // Newest first, so a property written by two records (size, then width) is restored in full.
    (records.keys - keyed.keys).reversed().forEach { records.remove(it)?.detach() }
    while (additiveRecords.size > additive.size) additiveRecords.removeAt(additiveRecords.lastIndex).detach()
    keyed.forEach { (key, e) -> records[key] = refreshed(records[key], e, target) }
    additive.forEachIndexed { i, e ->
      val record = refreshed(additiveRecords.getOrNull(i), e, target)
      if (i < additiveRecords.size) additiveRecords[i] = record else additiveRecords += record
    }
  }

  private fun refreshed(record: ElementRecord<*, *>?, element: SwingModifier.Element<*, *>, target: Component): ElementRecord<*, *> {
    if (record != null && record.canRebind(element)) return record.also { it.rebindAndRefresh(element, target) }
    record?.detach()
    return newRecord(element).also { it.rebindAndRefresh(element, target) }
  }

  @Suppress("UNCHECKED_CAST")
  private fun newRecord(element: SwingModifier.Element<*, *>): ElementRecord<*, *> {
    val e = element as SwingModifier.Element<Component, SwingModifier.Node<Component>>
    return ElementRecord(e.create(), e.javaClass, e)
  }
}
