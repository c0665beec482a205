package com.android.eyedropper.ui.touchscreen

import android.view.Display
import androidx.compose.ui.geometry.Offset

import com.android.eyedropper.DisplayComponents
import com.android.eyedropper.ui.utils.DisplayTopologyHelper
import com.android.eyedropper.util.InputMode

import kotlin.Pair

class ActiveDisplayTracker(
  var displayIdToDisplayComponentsMapping: Map<Int, DisplayComponents>,
  var initialCursorPosition: Pair<Int, Offset>?,
  var mainActivityDisplay: Int,
  var inputMode: InputMode,
  var displayTopologyHelper: DisplayTopologyHelper,
) {
  // INVALID_DISPLAY until the first display is activated, so activating the default display
  // shows its reticle.
  var activeDisplayId: Int = Display.INVALID_DISPLAY

  /**
   * Activates the specified display, hides the reticle on the previously active display.
   *
   * @param displayId The ID of the display to activate.
   * @param screenCoordinates The pointer position on the display to activate.
   */
  fun activateDisplay(displayId: Int, screenCoordinates: Offset) {
    // Re-activating the already active display does nothing, so the pointer position on it is not
    // refreshed by this call.
    if (activeDisplayId != displayId) {
      // INVALID_DISPLAY marks that no display is active yet, so there is no reticle to hide.
      if (activeDisplayId != Display.INVALID_DISPLAY) {
        checkNotNull(displayIdToDisplayComponentsMapping[activeDisplayId]) {
          "Required value was null."
        }
          .touchscreenViewModel
          .apply {
            updateIsReticleDisplayed(false)
          }
      }
      checkNotNull(displayIdToDisplayComponentsMapping[displayId]) { "Required value was null." }
        .let { components ->
          with(components.touchscreenViewModel) {
            // Position and hovered color are set before the reticle is shown, so it appears at the
            // new pointer spot.
            updateBitmapPointerPosition(screenCoordinates, inputMode)
            updateHoveredColor(screenCoordinates.x, screenCoordinates.y)
            updateIsReticleDisplayed(true)
          }
        }
      // If either lookup throws, this line is never reached and the previous id is kept.
      activeDisplayId = displayId
    }
  }
}
