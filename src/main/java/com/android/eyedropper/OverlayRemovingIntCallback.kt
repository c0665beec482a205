/*
 * Wraps an Int callback so that the service's overlay is torn down before the value reaches the
 * wrapped callback.
 */
package com.android.eyedropper

/**
 * Removes the UI overlay first and then passes the value on to the wrapped [callback].
 */
class OverlayRemovingIntCallback(
    private val service: EyeDropperControllerService,
    private val callback: (Int) -> Unit,
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        service.removeUiOverlay();
        callback(color)
    }
}
