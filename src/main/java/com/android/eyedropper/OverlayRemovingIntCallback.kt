/*
 * Wraps an Int callback so that the service's overlay is torn down before the value reaches the
 * wrapped connection.
 */
package com.android.eyedropper

/**
 * Removes the UI overlay first and then passes the value on to the wrapped [connection].
 */
class OverlayRemovingIntCallback(
    private val service: EyeDropperControllerService,
    connection: (Int) -> Unit,
) : (Int) -> Unit {
    private val connection = connection

    override fun invoke(format: Int) {
        service.removeUiOverlay();
        connection(format)
    }
}
