/*
 * Reacts to hover enter and exit on one display by activating it or, on exit, deactivating it if
 * it is the active one. Exiting a display that is not active changes nothing.
 */
package com.android.eyedropper

import android.view.Display
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.update

/**
 * Handles hover enter and exit events over a specific display.
 *
 * If [activate] is true, this triggers activation of the display to start showing the reticle.
 * If it's false, it checks if this display was the one currently active and clears the reticle state if so.
 */
class DisplayActivationHandler(
    private val service: EyeDropperControllerService,
    private val displayId: Int,
) : (Boolean, Offset) -> Unit {
    override fun invoke(activate: Boolean, offset: Offset) {
        val activeDisplayTracker = service.activeDisplayTracker
        if (activate) {
            activeDisplayTracker.activateDisplay(displayId, offset)
        } else if (activeDisplayTracker.activeDisplayId == displayId) {
            // Throws IllegalArgumentException if the active display has no components mapping.
            val components = requireNotNull(
                activeDisplayTracker.displayIdToDisplayComponentsMapping[activeDisplayTracker.activeDisplayId]
            )
            components.touchscreenViewModel._uiState.update {
                it.copy(showReticle = false)
            }
            // INVALID_DISPLAY marks that no display is active; KeyAndReticleDirectionHandler checks
            // for this value before forwarding keys.
            activeDisplayTracker.activeDisplayId = Display.INVALID_DISPLAY
        }
    }
}
