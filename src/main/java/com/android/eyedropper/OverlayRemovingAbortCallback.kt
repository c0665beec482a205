/*
 * Wraps an abort callback so that the service's overlay is torn down before the cancellation
 * callback runs.
 */
package com.android.eyedropper

/**
 * Removes the UI overlay first and then executes the cancellation callback.
 */
class OverlayRemovingAbortCallback(
    private val service: EyeDropperControllerService,
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        service.removeUiOverlay();
        callback()
    }
}
