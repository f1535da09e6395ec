/*
 * Creates remembered SpinnerState objects over Swing spinner models, either a number range or a
 * list of items. Each model is built once and keeps its initial value or index, while later calls
 * only push a changed min, max, step or list into it after composition.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import javax.swing.SpinnerListModel
import javax.swing.SpinnerModel
import javax.swing.SpinnerNumberModel

@Composable
fun rememberSpinnerState(
  initialValue: Number,
  min: Number? = null,
  max: Number? = null,
  step: Number? = 1
): SpinnerState {
  // The casts let min and max be passed as the Comparable bounds SpinnerNumberModel takes.
  @Suppress("UNCHECKED_CAST")
  min as Comparable<Any>?
  @Suppress("UNCHECKED_CAST")
  max as Comparable<Any>?
  val model = remember {
    SpinnerNumberModel(initialValue, min, max, step)
  }
  SideEffect {
    if (model.minimum != min) model.minimum = min
    if (model.maximum != max) model.maximum = max
    if (model.stepSize != step) model.stepSize = step
  }
  return remember { SpinnerState(model) }
}

@Composable
fun <T> rememberSpinnerState(
  items: List<T>,
  initialSelectedIndex: Int = 0,
): SpinnerState {
  val model = remember {
    SpinnerListModel(items).apply {
      // An index outside items, such as 3 for three items, is skipped, so the model keeps showing
      // the first item.
      if (initialSelectedIndex in items.indices) {
        value = items[initialSelectedIndex]
      }
    }
  }
  SideEffect {
    if (model.list != items) {
      model.list = items
    }
  }
  return remember { SpinnerState(model) }
}

/**
 * The state a [Spinner] shows: [model] holds the value, which code reads and sets through
 * `model.value` and the user changes by spinning.
 */
@Stable
class SpinnerState internal constructor(val model: SpinnerModel)
