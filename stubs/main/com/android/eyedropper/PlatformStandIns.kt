/*
 * Stand-ins for two platform calls that the android-all 15 jar lacks:
 * - InputManager.getCursorPosition: the cursor on a display is read from the system property
 *   eyedropper.cursor.<displayId> ("x,y" in pixels); with none set the display has no cursor.
 * - DisplayManager.displayTopology: the displays laid side by side from left to right in id order,
 *   each as its size in dp, top edges aligned.
 */
package com.android.eyedropper

import android.graphics.PointF
import android.graphics.RectF
import android.hardware.display.DisplayManager
import android.hardware.input.InputManager
import android.util.DisplayMetrics
import android.util.SparseArray

fun InputManager.getCursorPosition(displayId: Int): PointF? =
    System.getProperty("eyedropper.cursor.$displayId")?.split(",")?.let { (x, y) ->
        PointF(x.trim().toFloat(), y.trim().toFloat())
    }

/** The displays' places in one coordinate space, in dp. */
class DisplayTopology(val absoluteBounds: SparseArray<RectF>)

val DisplayManager.displayTopology: DisplayTopology?
    get() {
        val bounds = SparseArray<RectF>()
        var left = 0f
        for (display in displays.sortedBy { it.displayId }) {
            val metrics = DisplayMetrics().apply { display.getRealMetrics(this) }
            val width = metrics.widthPixels / metrics.density
            bounds.put(display.displayId, RectF(left, 0f, left + width, metrics.heightPixels / metrics.density))
            left += width
        }
        return DisplayTopology(bounds)
    }
