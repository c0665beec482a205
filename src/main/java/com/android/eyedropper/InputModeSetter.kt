/*
 * Callable that writes the chosen input mode straight into the service's active display tracker.
 */
package com.android.eyedropper

import com.android.eyedropper.util.InputMode

/**
 * Updates the primary interaction mode used by the active display tracker.
 */
class InputModeSetter(private val service: EyeDropperControllerService) : (InputMode) -> Unit {
    override fun invoke(mode: InputMode) {
        service.activeDisplayTracker.inputMode = mode
    }
}
