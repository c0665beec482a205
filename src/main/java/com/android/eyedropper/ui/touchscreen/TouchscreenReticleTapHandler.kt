package com.android.eyedropper.ui.touchscreen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.android.eyedropper.util.InputMode

/** This class handles tap events: it requests focus and, outside of
 * touchscreen mode, sends the selected color as the result.
 */
class TouchscreenReticleTapHandler(
  private val focusRequester: FocusRequester,
  private val viewModel: TouchscreenViewModel,
  private val uiState: MutableState<TouchscreenReticleState>
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    // In touchscreen mode a tap only requests focus; from pointer or keyboard mode it also
    // confirms the color. A null sendColorResult leaves only the focus request.
    val onTap: (Offset) -> Unit = {
      focusRequester.requestFocus()
      if (uiState.value.inputMode != InputMode.TOUCHSCREEN) {
        viewModel.sendColorResult?.invoke()
      }
    }
    detectTapGestures(
      onTap = onTap
    )
  }
}
