/*
 * Wraps an abort callback so the service's overlay is removed before the callback runs.
 */
package com.android.eyedropper

internal class OverlayAbortCallback(
  private val service: EyeDropperControllerService,
  private val callback: () -> Unit,
) : () -> Unit {

  override fun invoke() {
    service.removeUiOverlay()
    callback()
  }
}
