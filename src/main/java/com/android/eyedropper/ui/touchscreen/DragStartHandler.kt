/*
 * When a drag begins, requests focus through the given requester and then sets the view model's
 * dragging flag to true.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset

internal class DragStartHandler(val focusRequester: FocusRequester, val viewModel: TouchscreenViewModel) :
    (Offset) -> Unit {
    override fun invoke(startOffset: Offset) {
        focusRequester.requestFocus()
        viewModel.updateDragging(true)
    }
}
