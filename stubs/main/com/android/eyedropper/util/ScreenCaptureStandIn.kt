/*
 * Stand-in for IWindowManager.screenCapture, which the android-all 15 jar lacks. In place of the
 * window manager's capture it reads, for each display, the image file that the system property
 * eyedropper.screenshot.<displayId> names, else eyedropper.screenshot, else the environment
 * variable EYEDROPPER_SCREENSHOT. With no such setting, or a file that does not decode, it reports
 * a failure, as the platform does when a capture fails. The decoded pixels wait in capturedBitmaps
 * under the buffer handed on, for Bitmap.wrapHardwareBuffer (stubs/test/.../ShadowCapturedBitmap).
 */
package com.android.eyedropper.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.hardware.HardwareBuffer
import android.view.IWindowManager
import android.window.IScreenCaptureCallback
import android.window.ScreenCapture.ScreenCaptureParams
import android.window.ScreenCapture.ScreenCaptureResult

private const val CAPTURE_FAILED = 1

@JvmField
val capturedBitmaps = java.util.concurrent.ConcurrentHashMap<HardwareBuffer, Bitmap>()

fun IWindowManager?.screenCapture(params: ScreenCaptureParams, callback: IScreenCaptureCallback) {
    val path = System.getProperty("eyedropper.screenshot.${params.displayId}")
        ?: System.getProperty("eyedropper.screenshot")
        ?: System.getenv("EYEDROPPER_SCREENSHOT")
    val bitmap = path?.takeIf { java.io.File(it).isFile }?.let { BitmapFactory.decodeFile(it) }
    if (bitmap == null) {
        callback.onFailure(CAPTURE_FAILED)
        return
    }
    val buffer = HardwareBuffer.create(
        bitmap.width, bitmap.height, HardwareBuffer.RGBA_8888, 1, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE)
    capturedBitmaps[buffer] = bitmap
    callback.onSuccess(ScreenCaptureResult(buffer, ColorSpace.get(ColorSpace.Named.SRGB)))
}
