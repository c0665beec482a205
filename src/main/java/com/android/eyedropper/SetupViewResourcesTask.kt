/*
 * Prepares and shows the color-picking overlay for one display once that display's screenshot is
 * ready. execute waits on the service's deferred screenshot and stops if the overlay is no longer
 * showing or a newer request has started. It then loads the bitmap and callbacks into the
 * display's touchscreen view model and may activate this display with a starting cursor. Finally
 * it sets the Compose content and adds the transparent overlay window. Capture failures are
 * counted on the service, and selection is canceled once every display has failed.
 */
package com.android.eyedropper

import android.graphics.Bitmap
import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap

import com.android.eyedropper.util.InputMode

import java.util.concurrent.CancellationException

/** Composes the transparent overlay onto which to draw and listen for the color on a display. */
internal class SetupViewResourcesTask(
    private val service: EyeDropperControllerService,
    private val displayId: Int,
    private val currentRequestSeq: Int,
    private val onSelectionCanceled: () -> Unit,
    private val onColorSelected: ColorSelectedCallback,
) {
    /**
     * Returns without doing anything when the service holds no deferred screenshot for this
     * display.
     */
    suspend fun execute() {
        // Wait for the screenshot of this display; without one there is nothing to show.
        val screenshotBitmap =
            try {
                (service.displayIdToDeferredScreenshotMap[displayId] ?: return).await()
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of being counted as a
                // failed capture.
                throw e
            } catch (e: Exception) {
                // Failures are counted only for the request that is still current, so a stale
                // request cannot push the shared count toward cancellation.
                if (service.hasOverlayShown && currentRequestSeq == service.requestSequenceNumber) {
                    Log.e(
                        TAG,
                        "Failed to capture screenshot for display $displayId, skipping overlay",
                        e,
                    )
                    service.failedScreenshotsCount += 1
                    // For example, with two displays the second counted failure makes the count 2,
                    // which equals the size and cancels selection.
                    if (service.failedScreenshotsCount == service.displayIds.size) {
                        Log.e(TAG, "All display screenshot captures failed, aborting EyeDropper")
                        onSelectionCanceled()
                    }
                }
                return
            }

        // Checked again after the await, because the overlay may have been dismissed or a new
        // request started while this coroutine was suspended.
        if (!service.hasOverlayShown || currentRequestSeq != service.requestSequenceNumber) {
            return
        }

        val displayComponents = service.displayIdToDisplayComponentsMap[displayId] ?: return

        displayComponents.setupColorPicker(screenshotBitmap)

        // Activate this display if it is the one the cursor starts on, or the main activity's
        // display when there is no initial pointer position.
        val activeDisplayTracker = service.activeDisplayTracker
        val initialCursorPosition = activeDisplayTracker.initialCursorPosition
        // Pointer mode with a known initial position targets the display in that position's pair;
        // any other case falls back to the main activity display.
        val useMainActivityDisplay =
            activeDisplayTracker.inputMode != InputMode.POINTER || initialCursorPosition == null
        val targetDisplay =
            if (useMainActivityDisplay) {
                activeDisplayTracker.mainActivityDisplay
            } else {
                initialCursorPosition!!.first
            }
        if (targetDisplay == displayId) {
            // checkNotNull throws IllegalStateException if the tracker has no components for the
            // target display or its view model holds no bitmap.
            val targetBitmap =
                checkNotNull(
                    checkNotNull(activeDisplayTracker.displayIdToDisplayComponentsMapping[targetDisplay])
                        .touchscreenViewModel
                        .androidBitmap
                )
            // Start at the center of the screenshot unless a pointer position is known.
            val cursorPosition =
                if (useMainActivityDisplay) {
                    // For example, a 1080 by 2400 screenshot starts the cursor at (540, 1200).
                    Offset(targetBitmap.width / 2f, targetBitmap.height / 2f)
                } else {
                    initialCursorPosition!!.second
                }
            activeDisplayTracker.activateDisplay(targetDisplay, cursorPosition)
        }

        try {
            displayComponents.selectColorView.setContent { OverlayContent(displayComponents) }
            service.windowHelper.addFocusedTransparentOverlay(
                displayComponents.windowManager,
                displayComponents.selectColorView,
            )
        } catch (e: Exception) {
            // Failures here are only logged, so execute still returns normally.
            Log.e(TAG, "Exception creating and adding overlay view to display $displayId: $e")
        }
    }

    private fun DisplayComponents.setupColorPicker(screenshotBitmap: Bitmap) {
        // Setup is skipped when the same bitmap is already loaded and initialized, which keeps the
        // existing result callbacks.
        val doSetup =
            (touchscreenViewModel.androidBitmap != screenshotBitmap) ||
                !touchscreenViewModel.isInitialized.value
        touchscreenViewModel.apply {
            if (doSetup) {
                androidBitmap = screenshotBitmap
                _imageBitmap.value = screenshotBitmap.asImageBitmap()
                sendColorResult = { color -> onColorSelected(color) }
                sendAbortResult = onSelectionCanceled
                if (!isInitialized.value) {
                    _isInitialized.value = true
                }
            }
            // The report callbacks are reassigned on every call, whether or not setup ran.
            reportInputMode = { inputMode -> service.onInputModeReported(inputMode) }
            reportHasCursor = { hasCursor -> service.onHasCursorReported(displayId, hasCursor) }
            reportBoundaryHit = { boundary -> service.onBoundaryHit(displayId, boundary) }
        }
    }

    @Composable
    private fun OverlayContent(displayComponents: DisplayComponents) {
        // Passes the service's shared tracker so the overlay can tell whether this display is the
        // active one.
        OverlayComposable(
            viewModel = displayComponents.touchscreenViewModel,
            activeDisplayTracker = service.activeDisplayTracker,
            displayId = displayId,
        )
    }

    companion object {
        private const val TAG: String = "EyeDropperController"
    }
}
