/*
 * Animates the reticle angle to the angle of a given direction, using a tween of the given length
 * with fast-out-slow-in easing, and always turning the short way round so the animation never
 * spins more than half a turn.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec

import com.android.eyedropper.ui.utils.ReticleDirection

import kotlinx.coroutines.CoroutineScope

internal class AnimateReticleAngleLambda(
  val reticleDirection: ReticleDirection,
  val animatedAngle: Animatable<Float, AnimationVector1D>,
  val duration: Int,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(p1: CoroutineScope) {
    val toAngle = reticleDirection.toAngle()
    val currentAngle = animatedAngle.value
    // Shortest signed turn from the current angle to the target, in [-180, 180)
    val delta = (toAngle - currentAngle + 180f).mod(360f) - 180f
    // The target is not wrapped back into [0, 360). In the example it becomes 370, which keeps the
    // animated value continuous with its current value.
    val targetAngle = currentAngle + delta
    animatedAngle.animateTo(
      targetAngle,
      TweenSpec(durationMillis = duration, easing = FastOutSlowInEasing),
    )
  }
}
