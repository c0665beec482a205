/*
 * Wraps a display-id callback so the service's overlay is removed before the callback receives the
 * id.
 */
package com.android.eyedropper

internal class OverlayDisplayCallback(
  private val service: EyeDropperControllerService,
  private val callback: (Int) -> Unit,
) : (Int) -> Unit {

  override fun invoke(displayId: Int) {
    service.removeUiOverlay()
    callback(displayId)
  }
}
