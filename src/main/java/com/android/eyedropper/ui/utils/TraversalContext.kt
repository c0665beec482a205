package com.android.eyedropper.ui.utils

import android.graphics.RectF
import android.util.SparseArray

/**
 * Every property is a var and counts in equals and hashCode, so changing one breaks lookups where
 * this instance is a hash key.
 */
data class TraversalContext(
    @JvmField var absoluteBounds: SparseArray<*>, // Bounding boxes of the components, keyed by integer id.
    @JvmField var sourceDisplayId: Int,      // The ID of the display currently being inspected.
    @JvmField var sourceBounds: RectF,        // The bounds of the source display.
    @JvmField var direction: ReticleDirectionButton, // The navigation direction chosen by the user.
    @JvmField var globalX: Float,            // The absolute X coordinate on screen.
    @JvmField var globalY: Float,            // The absolute Y coordinate on screen.
    @JvmField var componentMap: Map<*, *>    // The cache mapping component IDs to their data representations.
)
