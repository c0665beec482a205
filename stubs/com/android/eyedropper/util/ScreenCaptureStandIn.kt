/*
 * Stand-in for IWindowManager.screenCapture, which the android-all 15 jar lacks. In place of the
 * window manager's capture it reads, for each display, the image file that the system property
 * eyedropper.screenshot.<displayId> names, else eyedropper.screenshot, else the environment
 * variable EYEDROPPER_SCREENSHOT. With no such setting, or a file that does not decode, it reports
 * a failure, as the platform does when a capture fails.
 */
package com.android.eyedropper.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.view.IWindowManager
import android.window.IScreenCaptureCallback
import android.window.ScreenCapture.ScreenCaptureParams
import android.window.ScreenCapture.ScreenCaptureResult

private const val CAPTURE_FAILED = 1

fun IWindowManager?.screenCapture(params: ScreenCaptureParams, callback: IScreenCaptureCallback) {
    val path = System.getProperty("eyedropper.screenshot.${params.displayId}")
        ?: System.getProperty("eyedropper.screenshot")
        ?: System.getenv("EYEDROPPER_SCREENSHOT")
    val bitmap = path?.let { BitmapFactory.decodeFile(it) }
    if (bitmap == null) {
        callback.onFailure(CAPTURE_FAILED)
        return
    }
    val hardwareBitmap = bitmap.copy(Bitmap.Config.HARDWARE, false)
    callback.onSuccess(ScreenCaptureResult(hardwareBitmap.hardwareBuffer, ColorSpace.get(ColorSpace.Named.SRGB)))
}
