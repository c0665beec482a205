/*
 * Moves the reticle one or more pixel steps in the direction of a pressed arrow button. It reads
 * the current reticle center, adds the offset and hands the new position to the view model as
 * touchscreen input. All lateinit fields must be set before the first call.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

import com.android.eyedropper.ui.utils.ReticleDirectionButton
import com.android.eyedropper.util.InputMode

class ArrowMoveAction : Function2<Any?, Any?, Any?> {
  @JvmField var pixelStep: Int = 0

  lateinit var dropperState: TouchscreenViewModel

  lateinit var reticleCenter: MutableState<Offset>

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val x: Float
    val y: Float
    val direction = p1 as ReticleDirectionButton
    val count = p2 as Int
    val bitmapPosition = reticleCenter.value
    // For example, pixelStep 2 and count 3 give a move of 6 pixels.
    val distance = pixelStep * count
    when (direction) {
      ReticleDirectionButton.UP -> {
        x = 0f
        // Screen y grows downward, so UP subtracts from y.
        y = -distance.toFloat()
      }
      ReticleDirectionButton.DOWN -> {
        x = 0f
        y = distance.toFloat()
      }
      ReticleDirectionButton.LEFT -> {
        x = -distance.toFloat()
        y = 0f
      }
      ReticleDirectionButton.RIGHT -> {
        x = distance.toFloat()
        y = 0f
      }
    }
    // This method does not write reticleCenter. The new position reaches the model only through
    // this call.
    dropperState.updateBitmapPointerPosition(
      bitmapPosition + Offset(x, y),
      InputMode.TOUCHSCREEN,
    )
    return Unit
  }
}
