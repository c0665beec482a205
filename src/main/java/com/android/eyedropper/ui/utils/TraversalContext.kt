package com.android.eyedropper.ui.utils

import android.graphics.RectF
import android.util.SparseArray

/**
 * Every property is a var and counts in equals and hashCode, so changing one breaks lookups where
 * this instance is a hash key.
 */
data class TraversalContext(
    var absoluteBounds: SparseArray<*>, // Bounding boxes of the components, keyed by integer id.
    var sourceDisplayId: Int,      // The ID of the display currently being inspected.
    var sourceBounds: RectF,        // The bounds of the source display.
    var direction: ReticleDirectionButton, // The navigation direction chosen by the user.
    var globalX: Float,            // The absolute X coordinate on screen.
    var globalY: Float,            // The absolute Y coordinate on screen.
    var componentMap: Map<*, *>    // The cache mapping component IDs to their data representations.
)
