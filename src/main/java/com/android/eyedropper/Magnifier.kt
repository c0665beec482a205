package com.android.eyedropper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.android.eyedropper.ui.touchscreen.TouchscreenReticle

/**
 * The overlay's content on one display: the reticle for the display's view model. Key events go
 * to the display that is active, through [KeyAndReticleDirectionHandler].
 */
@Composable
fun Magnifier(components: DisplayComponents, service: EyeDropperControllerService, displayId: Int) {
    val dispatchKeyEvent = remember(displayId) { KeyAndReticleDirectionHandler(service, displayId, true) }
    TouchscreenReticle(
        model = components.touchscreenViewModel,
        onDispatchKeyEvent = { dispatchKeyEvent(it) as Boolean },
    )
}
