/*
 * Watches every pointer event in the Main pass and classifies its source device from the platform
 * MotionEvent. It then reports input mode, cursor presence and hover position to the view model.
 * Events without a MotionEvent, or from an unmatched source, are skipped. Nothing is consumed, so
 * other pointer handlers on the same node still see each event. The loop ends only when the
 * pointer input scope is cancelled.
 */
package com.android.eyedropper.ui.touchscreen

import android.view.InputDevice
import android.view.PointerIcon
import android.view.View
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.android.eyedropper.util.InputMode

class HoverPointerHandler : PointerInputEventHandler {
    lateinit var view: View
    lateinit var viewModel: TouchscreenViewModel
    lateinit var focusRequester: FocusRequester
    lateinit var androidTransparentIcon: PointerIcon

    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                // Only the first pointer of a multi-pointer event is examined.
                val pointerInputChange = event.changes.first()
                val motionEvent = event.motionEvent
                var inputMode: InputMode? = null
                motionEvent?.let {
                    val source = it.source
                    // Order matters: a source carrying the mouse or touchpad bits counts as a
                    // pointer even if it also has keyboard or touchscreen bits. Each test needs
                    // every bit of its constant to be set.
                    if (source and InputDevice.SOURCE_MOUSE == InputDevice.SOURCE_MOUSE ||
                        source and InputDevice.SOURCE_TOUCHPAD == InputDevice.SOURCE_TOUCHPAD
                    ) {
                        inputMode = InputMode.POINTER
                    } else if (source and InputDevice.SOURCE_KEYBOARD == InputDevice.SOURCE_KEYBOARD) {
                        inputMode = InputMode.KEYBOARD
                    } else if (source and InputDevice.SOURCE_TOUCHSCREEN == InputDevice.SOURCE_TOUCHSCREEN) {
                        inputMode = InputMode.TOUCHSCREEN
                    }
                }
                inputMode?.let {
                    val hoverP = pointerInputChange.position
                    // Release, Exit, Scroll and any other event types fall through and do nothing.
                    when (event.type) {
                        PointerEventType.Press -> {
                            viewModel.updateInputMode(it)
                            // checkNotNull throws IllegalStateException if reportHasCursor was
                            // never assigned.
                            checkNotNull(viewModel.reportHasCursor).invoke(true, hoverP)
                        }

                        PointerEventType.Enter -> {
                            viewModel.updateInputMode(it)
                            checkNotNull(viewModel.reportHasCursor).invoke(true, hoverP)
                        }

                        PointerEventType.Move -> {
                            if (it == InputMode.POINTER) {
                                // Only moves with nothing pressed, that is hover, move the reticle
                                // here.
                                if (!pointerInputChange.pressed) {
                                    focusRequester.requestFocus()
                                    viewModel.updateBitmapPointerPosition(hoverP, it)
                                    // The icon is assigned only when it differs, which avoids a
                                    // redundant set on every move.
                                    if (view.pointerIcon != androidTransparentIcon) {
                                        view.pointerIcon = androidTransparentIcon
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
