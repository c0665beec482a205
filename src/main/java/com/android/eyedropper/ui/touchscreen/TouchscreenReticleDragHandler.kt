/*
 * Turns touchscreen drag gestures into reticle movement over a bitmap. detectDragGestures calls
 * the lambdas built in invoke. A drag start requests focus and sets the input mode to TOUCHSCREEN.
 * Each drag step adds its delta to the position read from bitmapPointerPosition and sends the
 * clamped result to the view model. End or cancel set touchscreen mode again. The handler never
 * writes bitmapPointerPosition itself; it only reads it as the base for each step.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import com.android.eyedropper.util.InputMode

class TouchscreenReticleDragHandler(
  private val focusRequester: FocusRequester,
  private val viewModel: TouchscreenViewModel,
  private val bitmapSize: IntSize,
  private val bitmapPointerPosition: MutableState<Offset>
) : PointerInputEventHandler {

  /**
   * Clamping includes the edges: in a 100x100 bitmap, a reticle at (95, 10) dragged by (10, -20)
   * ends at (100, 0).
   */
  override suspend fun PointerInputScope.invoke() {
    val onDragStart: (Offset) -> Unit = {
      focusRequester.requestFocus()
      viewModel.updateInputMode(InputMode.TOUCHSCREEN)
    }
    val onDragEnd: () -> Unit = {
      viewModel.updateInputMode(InputMode.TOUCHSCREEN)
    }
    val onDragCancel: () -> Unit = {
      viewModel.updateInputMode(InputMode.TOUCHSCREEN)
    }
    // Moves the reticle by the drag amount, kept inside the bitmap bounds
    val onDrag: (PointerInputChange, Offset) -> Unit = { change, dragAmount ->
      change.consume()
      val newPosition = bitmapPointerPosition.value + dragAmount
      viewModel.updateBitmapPointerPosition(
        Offset(
          newPosition.x.coerceIn(0f, bitmapSize.width.toFloat()),
          newPosition.y.coerceIn(0f, bitmapSize.height.toFloat())
        ),
        InputMode.TOUCHSCREEN
      )
    }

    detectDragGestures(
      onDragStart = onDragStart,
      onDragEnd = onDragEnd,
      onDragCancel = onDragCancel,
      onDrag = onDrag,
    )
  }
}
