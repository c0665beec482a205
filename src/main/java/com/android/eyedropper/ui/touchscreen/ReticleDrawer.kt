/*
 * A draw step for drawWithContent. It paints the content first, then strokes a circle around the
 * center of the drawing area, but only while the shared focus flag is true.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class ReticleDrawer(
    private val iconRadius: Float,
    private val inset: Float,
    private val strokeWidth: Float,
    private val color: Color,
    private val focusedState: MutableState<Boolean>
) : (ContentDrawScope) -> Unit {

    /**
     * focusedState.value is read inside the draw step, so a change to the flag triggers a redraw
     * of this modifier.
     */
    override fun invoke(scope: ContentDrawScope) {
        scope.apply {
            // Draw the original content.
            drawContent()

            // Draw the focus ring only while focused.
            if (focusedState.value) {
                // The radius is the icon radius plus the inset around the icon.
                val focusRingCircleRadius = iconRadius + inset

                // The outer circle will be focusRingCircleRadius plus a half
                // of stroke width because the drawCircle function draw the line
                // in the middle of the radius value.
                val insetRadius = strokeWidth / 2f + focusRingCircleRadius

                // Example: icon radius 24, inset 4 and stroke 2 give a circle radius of 28 + 1 =
                // 29. The stroke then spans 28 to 30, so its inner edge sits exactly at the inset.
                drawCircle(
                    color = color,
                    radius = insetRadius,
                    style = Stroke(width = strokeWidth)
                )
            }
        }
    }
}
