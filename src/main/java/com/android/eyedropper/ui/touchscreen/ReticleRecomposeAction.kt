/*
 * Replays one of two composables from untyped stored arguments. Both arguments are kept as Any?
 * and cast on every invoke, so pairing a kind with arguments of the wrong type fails only when the
 * object is invoked.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import com.android.eyedropper.ui.utils.ReticleDirection

/** Kind 0 re-runs [AnimateReticleAngle], any other kind re-runs [ControlButtons]. */
class ReticleRecomposeAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                AnimateReticleAngle(first as ReticleDirection, second as Animatable<Float, AnimationVector1D>)
            }
            else -> {
                ControlButtons(first as () -> Unit, second as () -> Unit)
            }
        }
    }
}
