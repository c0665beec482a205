package com.android.eyedropper.util

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.IBinder
import android.util.Log
import android.view.IWindowManager
import android.view.WindowManagerGlobal
import android.window.IScreenCaptureCallback
import android.window.ScreenCapture.ScreenCaptureParams
import android.window.ScreenCapture.ScreenCaptureResult

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class ScreenCaptureHelper {
    @JvmField
    var iWindowManager: IWindowManager? = WindowManagerGlobal.getWindowManagerService()
    
    /**
     * Captures a screenshot from the specified physical display and 
     * converts it to a readable software [Bitmap].
     *
     * @param displayId The physical id of the display to capture.
     *
     * @return The captured screenshot.
     * @throws RuntimeException if the capture fails or times out.
     */
    suspend fun captureScreenshotAsync(displayId: Int): Bitmap {
        // Completes at most once, which turns the one-shot callback into the suspending result.
        val deferredBitmap = CompletableDeferred<Bitmap>()

        // Secure/protected content policy and capture mode are passed as raw values 0
        val params = ScreenCaptureParams.Builder(displayId)
            .setSecureContentPolicy(0)
            .setProtectedContentPolicy(0)
            .setPixelFormat(PixelFormat.RGBA_8888)
            .setUseDisplayInstallationOrientation(false)
            .setPreserveDisplayColors(false)
            .setCaptureMode(0)
            .setIncludeSystemOverlays(true)
            .build()

        // Define a callback to receive the screen capture result
        val callback = object : IScreenCaptureCallback.Stub() {
            override fun onSuccess(captureResult: ScreenCaptureResult) {
                val buffer = captureResult.hardwareBuffer

                // A throw from the wrap or the copy completes deferredBitmap with it, as onFailure
                // does, so the caller sees that error and not the timeout.
                try {
                    // Create the HARDWARE bitmap
                    val hardwareBitmap = Bitmap.wrapHardwareBuffer(buffer, captureResult.colorSpace)
                    checkNotNull(hardwareBitmap) { "Bitmap.wrapHardwareBuffer returned null" }

                    // LOG DEBUG: Confirm we have the data in hardware memory
                    Log.d("ScreenCaptureHelper", "Capture Success - HardwareBuffer: ${buffer.width}x${buffer.height}")

                    // Copy to SOFTWARE Bitmap so the pixels are readable
                    // This allocates memory in the app's heap, making pixels accessible to the caller
                    val softwareBitmap = hardwareBitmap.copy(Bitmap.Config.ARGB_8888, false)
                    // The copy holds the pixels, so the graphics memory is given back.
                    hardwareBitmap.recycle()

                    if (softwareBitmap != null) {
                        deferredBitmap.complete(softwareBitmap)
                    } else {
                        error("Error copying hardware bitmap to software bitmap")
                    }
                } catch (e: Exception) {
                    deferredBitmap.completeExceptionally(e)
                } finally {
                    buffer.close()
                }
            }

            override fun onFailure(errorCode: Int) {
                Log.e("ScreenCaptureHelper","Screen capture failure with errorCode == $errorCode" )
                val e = RuntimeException("Screenshot failed $errorCode")
                deferredBitmap.completeExceptionally(e)
            }

            override fun asBinder(): IBinder {
                return this
            }
        }

        try {
            // The 2-second limit covers both the request and the wait; on expiry the await is
            // cancelled.
            return withTimeout(2_000L) {
                iWindowManager.screenCapture(params,callback)
                deferredBitmap.await()
            }
        } catch (e: TimeoutCancellationException) {
            // Only reached because this catch comes first; TimeoutCancellationException is also a
            // CancellationException.
            throw RuntimeException("Screenshot capture timed out $e")
        } catch (e: CancellationException) {
            // The caller's scope was cancelled: cancel with it.
            throw e
        } catch (e: Exception) {
            // Rewraps every other failure, including the onFailure RuntimeException, so callers
            // only ever get a RuntimeException carrying the cause as text.
            throw RuntimeException("Screen capture failure with error code $e")
        }

    }
}
