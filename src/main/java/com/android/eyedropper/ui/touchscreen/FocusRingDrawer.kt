/*
 * Draws the content first, then strokes a ring only while the shared focus flag is true. Because
 * the flag is read at draw time, a change of focus redraws the ring.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class FocusRingDrawer(
    private val radius: Float,
    private val inset: Float,
    private val strokeWidth: Float,
    private val color: Color,
    private val isFocused: MutableState<Boolean>
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        // For example, radius 24, inset 4 and stroke 2 give a circle of radius 29, so the stroke
        // spans 28 to 30.
        if (isFocused.value) {
            // The ring sits outside the button, past the inset, centred on its stroke.
            scope.drawCircle(color, radius = strokeWidth / 2.0f + (radius + inset), style = Stroke(strokeWidth))
        }
    }
}
