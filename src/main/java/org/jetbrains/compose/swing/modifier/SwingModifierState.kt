package org.jetbrains.compose.swing.modifier

import org.jetbrains.compose.swing.annotations.InternalSwingUiApi

@InternalSwingUiApi
class SwingModifierState {
  // Records are kept in insertion order.
  internal val records = linkedMapOf<Any, ElementRecord<*, *>>()
  /**
   * A plain list rather than a map, so entries here are never deduplicated by key.
   */
  internal val additiveRecords = arrayListOf<ElementRecord<*, *>>()
}
