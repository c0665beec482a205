/*
 * Maps key events on the reticle to view model calls and returns whether the event was consumed.
 * Releasing Enter, Escape or Back fires the result or abort callback. Pressing one of the four
 * arrow keys moves the position read from bitmapPointerPosition by a step that grows with the
 * key's repeat count.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.android.eyedropper.util.InputMode
import kotlin.ranges.coerceIn

/**
 * Manages keyboard interaction with the touchscreen reticle.
 * Enter confirms, Escape or Back aborts, and the D-pad moves the reticle,
 * faster while a key is held down.
 */
class TouchscreenReticleKeyHandler(
  private val keyMoveAmountPx: Float,
  private val viewModel: TouchscreenViewModel,
  private val bitmapPointerPosition: MutableState<Offset>
) : (KeyEvent) -> Boolean {

  override fun invoke(event: KeyEvent): Boolean {
    val nativeEvent = event.nativeKeyEvent
    var baseAdjustment = keyMoveAmountPx
    var isHandled = false

    when (event.type) {
      KeyEventType.KeyUp -> {
        val key = event.key
        when {
          // Confirm: Triggers result event
          key.equals(Key.Enter) -> {
            // The null-safe call still marks the key as handled when no callback is set.
            viewModel.sendColorResult?.invoke()
            isHandled = true
          }

          // Cancel: Triggers abort event
          key.equals(Key.Escape) ||
              key.equals(Key.Back) -> {
            viewModel.sendAbortResult?.invoke()
            isHandled = true
          }
        }
      }

      KeyEventType.KeyDown -> {
        val repeat = nativeEvent.repeatCount
        if (repeat > 0) {
          // Repeat 1 gives 0.5, which is raised to 1, so the first repeat keeps the base step.
          // Repeat 4 doubles the step, and from repeat 30 on the step stays at 15 times the base.
          val factor = (repeat * 0.5f).coerceIn(1f..15f)
          baseAdjustment *= factor
        }

        val currentKey = event.key
        val deltaOffset = when {
          currentKey.equals(Key.DirectionUp) -> {
            isHandled = true
            Offset(0f, -baseAdjustment)
          }

          currentKey.equals(Key.DirectionDown) -> {
            isHandled = true
            Offset(0f, baseAdjustment)
          }

          currentKey.equals(Key.DirectionLeft) -> {
            isHandled = true
            Offset(-baseAdjustment, 0f)
          }

          currentKey.equals(Key.DirectionRight) -> {
            isHandled = true
            Offset(baseAdjustment, 0f)
          }

          else -> Offset.Zero
        }

        // Tab matches no arrow, so it sends the unchanged position with KEYBOARD mode. It leaves
        // isHandled false, so the event still propagates.
        if (isHandled || event.key == Key.Tab) {
          viewModel.updateBitmapPointerPosition(
            bitmapPointerPosition.value + deltaOffset,
            InputMode.KEYBOARD
          )
        }
      }
    }

    return isHandled
  }
}
