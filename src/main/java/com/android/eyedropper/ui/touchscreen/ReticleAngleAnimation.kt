/*
 * Animates the reticle angle to a direction's target along the shorter way round, without wrapping
 * the result into 0..360.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import com.android.eyedropper.ui.utils.ReticleDirection
import kotlinx.coroutines.CoroutineScope
import kotlin.math.sign

private class ReticleAngleAnimation(
    val reticleDirection: ReticleDirection,
    val animatedAngle: Animatable<Float, AnimationVector1D>,
    val duration: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val endTarget = reticleDirection.toAngle()
        val startTarget = animatedAngle.value
        // Kotlin's % keeps the dividend's sign, so a negative difference gets 360 added, bringing
        // it into 0..360 before 180 is taken off.
        val difference = (endTarget - startTarget + 180) % 360
        var calcedOffset = if (difference == 0f || sign(difference).toInt() == 1) {
            difference
        } else {
            difference + 360f
        }
        calcedOffset -= 180

        // Start 350, target 10: (10 - 350 + 180) % 360 is -160, plus 360 is 200, minus 180 is 20,
        // so the angle animates to 370.
        val finalAngle = startTarget + calcedOffset
        animatedAngle.animateTo(
            finalAngle, animationSpec = tween(
                durationMillis = duration,
                easing = FastOutSlowInEasing
            )
        )
    }
}
