package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import com.android.eyedropper.ui.utils.ReticleDirection
import kotlin.math.sign

/**
 * Turns the reticle toward the direction the short way round, over duration ms.
 */
internal suspend fun animateReticleAngle(
    reticleDirection: ReticleDirection,
    animatedAngle: Animatable<Float, AnimationVector1D>,
    duration: Int
) {
    val targetAngleInDegrees = reticleDirection.toAngle()
    val currentAngle = animatedAngle.value

    // Calculate the shortest signed angle distance, accounting for wrap-around,
    // so that the result lies within [-180, 180).

    val shortestDelta = ((targetAngleInDegrees - currentAngle + 180f) % 360f).let { raw ->
        // Shift negative remainders into the positive range; zero stays as it is
        val positiveDelta = when {
            // Kotlin's % keeps the sign of the dividend, so negative remainders are shifted up.
            // For example, current 350 and target 10 give −160, then 200, then a delta of 20.
            raw == 0f || sign(raw) == 1f -> raw
            else -> raw + 360f
        }
        positiveDelta - 180f
    }
    // The result is not wrapped to [0, 360), so the angle can keep growing. In the example above
    // it becomes 370.
    val finalTargetAngle = currentAngle + shortestDelta
    animatedAngle.animateTo(
        targetValue = finalTargetAngle,
        animationSpec = TweenSpec(
            durationMillis = duration,
            easing = FastOutSlowInEasing,
        )
    )
}
