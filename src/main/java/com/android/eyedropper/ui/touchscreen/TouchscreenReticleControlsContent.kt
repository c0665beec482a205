/*
 * Captures all of Controls' arguments at construction and replays them on each invoke with the
 * composer received at call time; the incoming p2 is not forwarded, and updateChangedFlags(1) is
 * passed in its place.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.android.eyedropper.util.InputMode

class TouchscreenReticleControlsContent(
    private val isCropMode: Boolean,
    private val normalColor: Color,
    private val onTakeScreenshot: () -> Unit,
    private val onSetInputMode: (InputMode) -> Unit,
    private val inputMode: Long,
    private val controlsModifier: Modifier
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(p1: GapComposer, p2: Int) =
        Controls(
            isCropMode,
            normalColor,
            onTakeScreenshot,
            onSetInputMode,
            inputMode,
            controlsModifier,
            p1,
            updateChangedFlags(1)
        );
}
