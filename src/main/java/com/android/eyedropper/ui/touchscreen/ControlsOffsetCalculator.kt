/*
 * Gives the position of the reticle controls. Each call reads the current reticle direction and
 * measured control size from state, so the result follows their latest values.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.android.eyedropper.ui.utils.ReticleProps

private class ControlsOffsetCalculator(
    val reticleCenter: Offset,
    val reticleProps: ReticleProps,
    val reticleState: State<TouchscreenReticleState>,
    val controlSize: State<IntSize>
) : (Density) -> IntOffset {
    /**
     * Placement is worked out by calculateControlsOffset from the fixed reticle centre and
     * dimensions.
     */
    override fun invoke(density: Density) = calculateControlsOffset(
        reticleDirection = reticleState.value.reticleDirection,
        center = reticleCenter,
        controlsSize = controlSize.value,
        props = reticleProps.dimensions
    )
}
