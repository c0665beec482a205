/*
 * Supplies the offset for the reticle controls by passing the current reticle direction, handle
 * center, measured controls size and reticle dimensions to calculateControlsOffset. The state
 * values are read on every call, so the result follows the latest direction and size.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

import com.android.eyedropper.ui.utils.ReticleProps

class ControlsOffsetProvider : Function1<Any?, Any?> {
  var handleCenter: Offset = Offset.Zero

  lateinit var reticleProps: ReticleProps

  lateinit var reticleState: MutableState<TouchscreenReticleState>

  lateinit var controlsSize: MutableState<IntSize>

  override fun invoke(p1: Any?): Any? {
    p1 as Density
    return calculateControlsOffset(
      reticleState.value.reticleDirection,
      handleCenter,
      controlsSize.value,
      reticleProps.dimensions,
    )
  }
}
