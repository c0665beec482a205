package com.android.eyedropper.ui.utils

import androidx.compose.ui.geometry.Offset

/** The outcome of looking up the display adjacent to the reticle in the display topology. */
sealed class TopologyResult {
    /** The adjacent display, and the reticle's position on it. */
    data class Found(val displayId: Int, val position: Offset) : TopologyResult()

    /** No display lies in that direction. */
    data object WallHit : TopologyResult()

    /** The topology or the source display's metrics could not be read. */
    data object Unavailable : TopologyResult()
}
