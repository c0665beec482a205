/*
 * Watches raw pointer events for as long as the enclosing pointer input coroutine runs, and
 * classifies each event's device source into an input mode. Events from unknown sources, or events
 * without a motion event, are dropped. Hovering mouse or touchpad moves take focus, update the
 * bitmap pointer and hide the system cursor. Enter and press events switch the view model's input
 * mode and report a cursor at the event position.
 */
package com.android.eyedropper.ui.touchscreen

import android.view.InputDevice
import android.view.PointerIcon
import android.view.View
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import com.android.eyedropper.util.InputMode

internal suspend fun AwaitPointerEventScope.pointerEventLoop(
    focusRequester: FocusRequester,
    viewModel: TouchscreenViewModel,
    view: View,
    androidTransparentIcon: PointerIcon,
) {
    while (true) {
        val pointerEvent = awaitPointerEvent(PointerEventPass.Main)
        // Only the first change is read, so with several touch points the others are ignored.
        val input = pointerEvent.changes.first()
        val motionEvent = pointerEvent.motionEvent
        val inputMode = if (motionEvent != null) {
            val source = motionEvent.source
            // Order matters here. A source whose bits include both mouse and touchscreen counts as
            // POINTER, because that branch is checked first.
            when {
                (source and InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE ||
                    (source and InputDevice.SOURCE_TOUCHPAD) == InputDevice.SOURCE_TOUCHPAD
                -> InputMode.POINTER

                (source and InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD
                ->
                    InputMode.KEYBOARD

                (source and InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN
                -> InputMode.TOUCHSCREEN

                else -> null
            }
        } else {
            null
        }
        if (inputMode != null) {
            val bitmapPoint = input.position
            when (pointerEvent.type) {
                PointerEventType.Move -> {
                    // Only hovering pointer moves are handled here. Moves with a button or finger
                    // down fall through untouched.
                    if (inputMode == InputMode.POINTER && !input.pressed) {
                        focusRequester.requestFocus()
                        viewModel.updateBitmapPointerPosition(bitmapPoint, inputMode)
                        // Only hide the mouse when on the target (filters out hover exit)
                        if (view.pointerIcon != androidTransparentIcon)
                            view.pointerIcon = androidTransparentIcon
                    }
                }
                PointerEventType.Enter -> {
                    viewModel.updateInputMode(inputMode)
                    // checkNotNull throws IllegalStateException if reportHasCursor is unset when
                    // an enter arrives, and the same holds for press.
                    checkNotNull(viewModel.reportHasCursor).invoke(true, bitmapPoint)
                }
                PointerEventType.Press -> {
                    viewModel.updateInputMode(inputMode)
                    checkNotNull(viewModel.reportHasCursor).invoke(true, bitmapPoint)
                }
            }
        }
    }
}
