/*
 * Lets one content class stand in for two composables: it picks one by mode and casts the two
 * untyped arguments to the types that composable takes.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.android.eyedropper.EyeDropperControllerServiceAction
import com.android.eyedropper.ui.BaseEyeDropperViewModelAction
import com.android.eyedropper.ui.utils.ReticleDirection

// Mode 0 animates the reticle angle, any other mode shows the control buttons.
internal class ControlButtonsOrAngleContent(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?
) : (Composer, Int) -> Unit {
    /**
     * A caller must pair mode 0 with a ReticleDirection and a Float Animatable, and any other mode
     * with the view model and controller service actions. A mismatched first argument throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {when(mode) {
        0->     AnimateReticleAngle(first as ReticleDirection, second as Animatable<Float, AnimationVector1D>, composer, updateChangedFlags(0b1000001))
        else->     ControlButtons(first as BaseEyeDropperViewModelAction, second as EyeDropperControllerServiceAction, composer, updateChangedFlags(0b1))
    } }
}
