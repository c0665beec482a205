/*
 * Composable content callback that reads its two untyped fields according to classId. A nonzero id
 * casts them to the screenshot and input-mode callbacks and renders ControlButtons. Id 0 casts
 * them to a ReticleDirection and a float Animatable and calls AnimateReticleAngle, so a mismatch
 * fails with ClassCastException.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

import com.android.eyedropper.ui.utils.ReticleDirection
import com.android.eyedropper.util.InputMode

class TouchscreenReticleContentBinder(private val classId: Byte
) : Function2<GapComposer, Int, Unit> {
    public var handler: Any? = null;

    public var radialAngle: Any? = null;

    public override fun invoke(p1: GapComposer, p2: Int) : Unit{
        if (classId != 0.toByte()){
            return ControlButtons(handler as (() -> Unit), radialAngle as ((InputMode) -> Unit), p1, updateChangedFlags(1));
        }
        return AnimateReticleAngle(handler as ReticleDirection, radialAngle as Animatable<Float, AnimationVector1D>, p1, updateChangedFlags(65));
    }
}
