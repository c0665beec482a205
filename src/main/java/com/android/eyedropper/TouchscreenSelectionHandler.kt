/*
 * Reacts to touch selection changes on one display. A selection activates this display at the
 * touched offset. Deselecting the currently active display marks its UI state inactive and sets
 * the active id to -1, so no display is active. Deselecting any other display is ignored.
 */
package com.android.eyedropper

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.update

internal class TouchscreenSelectionHandler(
  private val service: EyeDropperControllerService,
  private val displayId: Int,
) : (Boolean, Offset) -> Unit {

  override fun invoke(isSelected: Boolean, offset: Offset) {
    if (isSelected) {
      service.activeDisplayTracker.activateDisplay(
        displayId = displayId,
        targetScaledPosition = offset,
      )
    } else {
      service.activeDisplayTracker.apply {
        if (activeDisplayId == displayId) {
          // Throws IllegalStateException if the active display has no registered components.
          val activeComponents =
            checkNotNull(displayIdToDisplayComponentsMapping[activeDisplayId])

          activeComponents.touchscreenViewModel._uiState.update { it.copy(isActive = false) }

          activeDisplayId = -1
        }
      }
    }
  }
}
