/*
 * Requests focus on the given requester once, when called from a coroutine.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.requestInitialFocus(requester: FocusRequester) {
    requester.requestFocus()
}
