/*
 * Watches raw pointer events on the reticle in an endless loop and classifies each one by the
 * source flags of its Android MotionEvent. Mouse and touchpad hover moves request focus, move the
 * reticle to the pointer and hide the system cursor with the transparent icon. Enter and press
 * events record the input mode and report a cursor at the pointer position. Events with no
 * MotionEvent or an unrecognised source are skipped.
 */
package com.android.eyedropper.ui.touchscreen

import android.view.InputDevice
import android.view.PointerIcon
import android.view.View
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.android.eyedropper.util.InputMode

/** Manages pointer and cursor interactions with different input devices
 * (mouse, touchpad, keyboard and touchscreen),
 * updating the reticle's position on pointer moves and reporting the cursor
 * and input mode on enter and press events.
 */
class TouchscreenReticlePointerHandler(
  private val focusRequester: FocusRequester,
  private val viewModel: TouchscreenViewModel,
  private val view: View,
  private val androidTransparentIcon: PointerIcon
) : PointerInputEventHandler {

  override suspend fun PointerInputScope.invoke() {
    awaitPointerEventScope {
      while (true) {
        val event: PointerEvent = awaitPointerEvent(PointerEventPass.Main)
        // Only the first pointer change is read, so extra fingers are ignored.
        val change = event.changes.first()
        val motionEvent = event.motionEvent
        // Each check needs all bits of the source constant, and the first match wins. Mouse and
        // touchpad therefore outrank keyboard, which outranks touchscreen.
        val type = motionEvent?.let { motionEvent ->
          when {
            (motionEvent.source and InputDevice.SOURCE_MOUSE == InputDevice.SOURCE_MOUSE) ||
                (motionEvent.source and InputDevice.SOURCE_TOUCHPAD == InputDevice.SOURCE_TOUCHPAD) -> InputMode.POINTER

            (motionEvent.source and InputDevice.SOURCE_KEYBOARD == InputDevice.SOURCE_KEYBOARD) -> InputMode.KEYBOARD
            (motionEvent.source and InputDevice.SOURCE_TOUCHSCREEN == InputDevice.SOURCE_TOUCHSCREEN) -> InputMode.TOUCHSCREEN
            else -> null
          }
        }
        if (type == null) continue

        val pointerPosition = change.position
        when (event.type) {
          PointerEventType.Move -> {
            if (type == InputMode.POINTER) {
              // Pressed moves are left alone, so only hover moves reposition the reticle.
              if (!change.pressed) {
                focusRequester.requestFocus()
                viewModel.updateBitmapPointerPosition(
                  pointerPosition,
                  type
                )
                // Comparing first skips reassigning an icon that is already in place.
                if (view.pointerIcon != androidTransparentIcon) {
                  view.pointerIcon = androidTransparentIcon
                }
              }
            }
          }

          PointerEventType.Enter -> {
            viewModel.updateInputMode(type)
            // checkNotNull throws IllegalStateException if reportHasCursor is unset, and the same
            // applies to press events.
            checkNotNull(viewModel.reportHasCursor).invoke(true, pointerPosition)
          }

          PointerEventType.Press -> {
            viewModel.updateInputMode(type)
            checkNotNull(viewModel.reportHasCursor).invoke(true, pointerPosition)
          }

          else -> continue
        }
      }
    }
  }
}
