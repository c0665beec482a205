/*
 * Once a display's screenshot is ready, this readies and shows that display's eyedropper overlay.
 * It waits for the display's pending screenshot and stops early if the overlay was dismissed or a
 * newer request (a changed requestSequenceNumber) took over. It then loads the bitmap and the
 * result and abort callbacks into the display's touchscreen view model and hooks up its input
 * callbacks. If this display is the starting one, it activates it at a start position, and finally
 * sets the Magnifier content and adds the overlay window. Service state such as hasOverlayShown,
 * failedScreenshotsCount and the per-display maps is shared across the calls made for each
 * display.
 */
package com.android.eyedropper

import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import com.android.eyedropper.ui.ColorResultCallback
import com.android.eyedropper.util.InputMode
import com.android.eyedropper.util.WindowHelper
import java.util.concurrent.CancellationException

suspend fun EyeDropperControllerService.showOverlayOnDisplay(
    displayId: Int,
    currentRequestSeq: Int,
    onSelectionCanceled: () -> Unit,
    onColorSelected: (ColorResult) -> Unit,
) {
    // Await a screenshot of the display and abort the eyedropper if it fails for all displays
    val androidBitmap =
        try {
            // A display with no pending screenshot returns quietly and does not add to
            // failedScreenshotsCount.
            val currentScreenshotDeferred = displayIdToDeferredScreenshotMap[displayId] ?: return
            currentScreenshotDeferred.await().getOrThrow().bitmap
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it reaches the coroutine instead of being counted as a
            // failed screenshot.
            throw e
        } catch (e: Exception) {
            // A failure only counts while this is still the live request, so a failure from a
            // replaced request cannot cancel the newer one.
            if (hasOverlayShown && currentRequestSeq == requestSequenceNumber) {
                Log.e("EyeDropperController", "Failed to capture screenshot for display $displayId, skipping overlay", e)
                // The counter is incremented before the comparison, so cancelling needs every
                // display to fail: with two displays, the first failure gives 1 (no cancel) and
                // the second gives 2, which cancels.
                if (++failedScreenshotsCount == displayIds.size) {
                    Log.e("EyeDropperController", "All display screenshot captures failed, aborting EyeDropper")
                    onSelectionCanceled()
                }
            }
            return
        }

    // Skip if the overlay was dismissed or a new request started while awaiting the screenshot
    if (!hasOverlayShown || currentRequestSeq != requestSequenceNumber) return

    // Look up this display's overlay components
    val components = displayIdToDisplayComponentsMap[displayId] ?: return
    val (selectColorView, windowManager, touchscreenViewModel) = components

    val setInputModeCallback = InputModeSetter(this)
    val setHasCursorCallback = DisplayActivationHandler(this, displayId)
    val handleDirectionKeyOrJoystickOrCursorHitsBoundary = KeyAndReticleDirectionHandler(this, displayId, false)

    // A reused view model that already holds this bitmap keeps its existing result and abort
    // callbacks.
    if (touchscreenViewModel.androidBitmap != androidBitmap || !touchscreenViewModel.isInitialized.value) {
        touchscreenViewModel.androidBitmap = androidBitmap
        touchscreenViewModel._imageBitmap.value = androidBitmap.asImageBitmap()
        touchscreenViewModel.sendColorResult = ColorResultCallback().apply {
            viewModel = touchscreenViewModel
            intCallback = OverlayRemovingIntCallback(this@showOverlayOnDisplay) { onColorSelected(ColorResult(it)) }
        }
        touchscreenViewModel.sendAbortResult = onSelectionCanceled
        // Marked initialized only after the callbacks above are set
        if (!touchscreenViewModel.isInitialized.value) {
            touchscreenViewModel._isInitialized.value = true
        }
    }

    // Hook up the input callbacks of this display's view model
    touchscreenViewModel.reportInputMode = setInputModeCallback
    touchscreenViewModel.reportHasCursor = setHasCursorCallback
    touchscreenViewModel.reportBoundaryHit = handleDirectionKeyOrJoystickOrCursorHitsBoundary

    // Activate the initial display once its overlay components are available
    activeDisplayTracker.let { activeDisplayTracker ->
        val initialCursorPosition = activeDisplayTracker.initialCursorPosition
        // Pointer mode with a known cursor starts on the cursor's display (first) at its offset
        // (second). Otherwise it starts at the centre of the display that holds the main activity.
        val useDisplayCenter =
            activeDisplayTracker.inputMode != InputMode.POINTER || initialCursorPosition == null
        val targetDisplay =
            if (useDisplayCenter) activeDisplayTracker.mainActivityDisplay else initialCursorPosition.first
        // This runs once per display, but only the call for the target display activates it.
        if (targetDisplay == displayId) {
            // Throws IllegalStateException if the tracker has no components or bitmap for the
            // target display.
            val targetComponents = checkNotNull(activeDisplayTracker.displayIdToDisplayComponentsMapping[targetDisplay])
            // Start at the center of the screen unless in pointer mode with a known cursor position
            val targetBitmap = checkNotNull(targetComponents.touchscreenViewModel.androidBitmap)
            val initialPosition =
                if (useDisplayCenter) {
                    // For example, a 1920x1080 bitmap gives Offset(960f, 540f).
                    Offset(
                        targetBitmap.width / 2f,
                        targetBitmap.height / 2f,
                    )
                } else {
                    initialCursorPosition.second
                }
            activeDisplayTracker.activateDisplay(targetDisplay, initialPosition)
        }
    }

    // Set content of the overlay
    try {
        selectColorView.setContent {
            Magnifier(
                components,
                this@showOverlayOnDisplay,
                displayId,
            )
        }
        WindowHelper.addFocusedTransparentOverlay(windowManager, selectColorView)
    } catch (e: Exception) {
        Log.e("EyeDropperController", "Exception creating and adding overlay view to display $displayId: $e")
    }
}
