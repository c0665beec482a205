/*
 * Calls one of two composables with arguments held in `f$0` and `f$1`. When `$r8$classId` is 0 it
 * calls AnimateReticleAngle with a ReticleDirection and a float Animatable. Any other value calls
 * ControlButtons with two callbacks. Both fields must hold the matching types before invoke, or
 * the casts throw.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

import com.android.eyedropper.`EyeDropperControllerService$$ExternalSyntheticLambda1`
import com.android.eyedropper.ui.`BaseEyeDropperViewModel$$ExternalSyntheticLambda0`
import com.android.eyedropper.ui.utils.ReticleDirection

class `TouchscreenReticleKt$$ExternalSyntheticLambda12`(
    // Selects which of the merged lambda bodies this instance runs.
    @JvmField val `$r8$classId`: Byte
) : (Any?, Any?) -> Any? {
    @JvmField var `f$0`: Any? = null
    @JvmField var `f$1`: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (`$r8$classId`.toInt()) {
            0 -> {
                val reticleDirection = `f$0` as ReticleDirection
                val animatable = `f$1` as Animatable<Float, AnimationVector1D>
                // obj must be the GapComposer passed in by the caller, and obj2 is ignored in both
                // branches.
                AnimateReticleAngle(reticleDirection, animatable, obj as GapComposer, updateChangedFlags(65))
            }
            else -> {
                val viewModelCallback = `f$0` as `BaseEyeDropperViewModel$$ExternalSyntheticLambda0`
                val serviceCallback = `f$1` as `EyeDropperControllerService$$ExternalSyntheticLambda1`
                ControlButtons(viewModelCallback, serviceCallback, obj as GapComposer, updateChangedFlags(1))
            }
        }
        return Unit
    }
}
