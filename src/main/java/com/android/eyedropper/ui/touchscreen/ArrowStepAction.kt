package com.android.eyedropper.ui.touchscreen

import com.android.eyedropper.ui.utils.ReticleDirectionButton

/** Moves one step in the arrow's direction for kind 0, ten steps otherwise. */
class ArrowStepAction(
    private val kind: Int,
    private val onStep: (ReticleDirectionButton, Int) -> Unit,
    private val arrow: ArrowInfo
) : () -> Unit {
    /**
     * The step count is fixed per instance; the direction is read from arrow on each call.
     */
    override fun invoke() {
        when (kind) {
            0 -> onStep.invoke(arrow.direction, 1)
            else -> onStep.invoke(arrow.direction, 10)
        }
    }
}
