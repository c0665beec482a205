/*
 * Makes each tap take focus. Unless the current input mode is TOUCHSCREEN, a tap also sends the
 * colour result through the view model's optional callback, which is skipped when null. A
 * touchscreen tap therefore only focuses and sends nothing.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.android.eyedropper.util.InputMode

fun tapGestureHandler(
    focusRequester: FocusRequester,
    viewModel: TouchscreenViewModel,
    uiState: MutableState<TouchscreenReticleState>,
): PointerInputEventHandler = PointerInputEventHandler {
    detectTapGestures(
        onTap = {
            focusRequester.requestFocus()
            if (uiState.value.inputMode != InputMode.TOUCHSCREEN) {
                viewModel.sendColorResult?.invoke()
            }
        },
    )
}
