package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

/** Requests focus as soon as the composable is brought into the view. */
@Composable
internal fun RequestFocusOnStart(focusRequester: FocusRequester) {
    // Keyed on the requester, so focus is requested once on entry and again only when a different
    // requester is passed.
    LaunchedEffect(focusRequester) { focusRequester.requestFocus() }
}
