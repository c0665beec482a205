package com.android.eyedropper.ui.touchscreen

import com.android.eyedropper.ui.utils.ReticleDirection
import com.android.eyedropper.util.InputMode

/** Represents the state of the touchscreen reticle. */
data class TouchscreenReticleState(
    val hoveredColor: Int,
    val isDragging: Boolean,
    val reticleDirection: ReticleDirection,
    val showControls: Boolean,
    val reticleStyle: ReticleStyle,
    val showReticle: Boolean,
    val inputMode: InputMode,
)
