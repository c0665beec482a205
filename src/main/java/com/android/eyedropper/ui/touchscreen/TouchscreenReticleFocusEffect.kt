package com.android.eyedropper.ui.touchscreen

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Automatically requests focus once via a side effect.
 */
class TouchscreenReticleFocusEffect(
  private val focusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope is unused; each invocation makes one focus request.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    focusRequester.requestFocus()
  }
}
