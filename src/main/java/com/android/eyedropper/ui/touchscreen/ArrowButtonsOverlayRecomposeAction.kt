/*
 * Holds the arguments of one ArrowButtonsOverlay call. Invoking it within a composition draws that
 * overlay with the same modifier, position, distance, step callback and colour each time.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import com.android.eyedropper.ui.utils.ReticleDirectionButton

class ArrowButtonsOverlayRecomposeAction(
    private val modifier: Modifier,
    private val position: Offset,
    private val distance: Int,
    private val onStep: (ReticleDirectionButton, Int) -> Unit,
    private val color: Color
) {
    @Composable
    operator fun invoke() {
        ArrowButtonsOverlay(modifier, position, distance, onStep, color)
    }
}
