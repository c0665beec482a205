/*
 * Adapts the two stored callbacks into animated-visibility content: each invoke renders
 * ControlButtons with the given composer and a changed value of 0, and ignores the scope.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.GapComposer

import com.android.eyedropper.util.InputMode

class TouchscreenReticleAnimatedControls(
    private val onTakeScreenshot: () -> Unit,
    private val onSetInputMode: (InputMode) -> Unit
) : Function3<AnimatedVisibilityScope, GapComposer, Int, Unit> {

    override fun invoke(p1: AnimatedVisibilityScope, p2: GapComposer, p3: Int) =
        ControlButtons(onTakeScreenshot, onSetInputMode, p2, 0);
}
