/*
 * Turns a direction button press into a pointer step: the configured move amount, scaled by the
 * sign, is added to the current pointer position and sent to the view model as touchscreen input.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.android.eyedropper.ui.utils.ReticleDirectionButton
import com.android.eyedropper.ui.utils.ReticleProps
import com.android.eyedropper.util.InputMode

internal class ReticleStepAction(val viewModel: TouchscreenViewModel, val reticleProps: ReticleProps, val pointerPosition: MutableState<Offset>) :
    (ReticleDirectionButton, Int) -> Unit {
    override fun invoke(button: ReticleDirectionButton, sign: Int) {
        // With a move amount of 4 and sign -1 the magnitude is -4, so the first button gives (0,
        // 4) and moves the pointer down instead of up.
        val stepMagnitude = reticleProps.config.keyMoveAmountPx * sign

        val (stepX, stepY) = when (button) {
            ReticleDirectionButton.UP -> 0 to -stepMagnitude
            ReticleDirectionButton.DOWN -> 0 to stepMagnitude
            ReticleDirectionButton.LEFT -> -stepMagnitude to 0
            ReticleDirectionButton.RIGHT -> stepMagnitude to 0
        }

        val newPosition = pointerPosition.value + Offset(
            stepX.toFloat(),
            stepY.toFloat()
        )
        viewModel.updateBitmapPointerPosition(newPosition, newInputMode = InputMode.TOUCHSCREEN)
    }
}
