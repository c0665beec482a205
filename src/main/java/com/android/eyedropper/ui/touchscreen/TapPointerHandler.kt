/*
 * Runs Compose tap detection. On each tap it requests focus, then reads the input mode from
 * uiState to decide whether to call the view model's optional color callback. All three lateinit
 * fields must be set first.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.android.eyedropper.util.InputMode

// Sends the color result on tap, except while the reticle is driven by touch input.
class TapPointerHandler : PointerInputEventHandler {
    lateinit var viewModel: TouchscreenViewModel
    lateinit var uiState: MutableState<TouchscreenReticleState>
    lateinit var focusRequester: FocusRequester
    override suspend fun PointerInputScope.invoke() {
        // Focus is taken on every tap, even when the mode check skips sending.
        val sendColorResult = {
            focusRequester.requestFocus()
            if (uiState.value.inputMode != InputMode.TOUCHSCREEN) {
                viewModel.sendColorResult?.invoke()
            }
        }
        detectTapGestures(
            onTap = { sendColorResult() },
        )
    }
}
