package com.android.eyedropper.ui.utils;

import androidx.compose.ui.geometry.Rect;

/**
 * Utility function for computing the summary bounds of a reticle
 *
 * @param anchor The center of the reticle handle, as a packed Offset.
 * @return The bounding rectangle that contains all parts of the reticle.
 */
public abstract class TouchscreenReticleConfigKt {
    /**
     * Returns the union of two axis-aligned squares: the handle centered on anchor, and the
     * background whose center lies along direction. The background square is not rotated, even for
     * diagonal directions.
     */
    public static final Rect getReticleTotalBounds(long anchor, com.android.eyedropper.ui.utils.ReticleDimensions dimensions, com.android.eyedropper.ui.utils.ReticleDirection direction) {
        // The high 32 bits hold the x float and the low 32 bits hold y.
        float anchorX = Float.intBitsToFloat((int) (anchor >> 32));
        float anchorY = Float.intBitsToFloat((int) (anchor & 0xffffffffL));
        float handleLeft = (anchorX - (dimensions.reticleHandleSizePx / 2.0f));
        float handleTop = (anchorY - (dimensions.reticleHandleSizePx / 2.0f));
        float handleRight = (anchorX + (dimensions.reticleHandleSizePx / 2.0f));
        float handleBottom = (anchorY + (dimensions.reticleHandleSizePx / 2.0f));

        // toAngle is treated as degrees. Since screen y grows downward, a positive sine moves the
        // background down.
        double radians = Math.toRadians(direction.toAngle());
        // Gap from the anchor to the background's near edge: half the handle plus its top margin.
        float offset = (dimensions.reticleHandleSizePx / 2.0f) + dimensions.handleMarginTopPx;
        // Distance from the anchor to the center of the background
        double distance = (dimensions.reticleBackgroundWidthPx / 2.0f) + offset;
        // Example: handle 40, margin 8, background 100, angle 0 gives distance 50 + 20 + 8 = 78.
        // The bounds then run from anchorX−20 to anchorX+128 and from anchorY−50 to anchorY+50.
        float bgCenterX = (anchorX + ((float) (Math.cos(radians) * distance)));
        float bgCenterY = (anchorY + ((float) (Math.sin(radians) * distance)));
        float bgLeft = (bgCenterX - (dimensions.reticleBackgroundWidthPx / 2.0f));
        float bgTop = (bgCenterY - (dimensions.reticleBackgroundWidthPx / 2.0f));
        float bgRight = (bgCenterX + (dimensions.reticleBackgroundWidthPx / 2.0f));
        float bgBottom = (bgCenterY + (dimensions.reticleBackgroundWidthPx / 2.0f));
        // min and max are used because the background can lie on any side of the handle.
        float minX = Math.min(handleLeft, bgLeft);
        float minY = Math.min(handleTop, bgTop);
        float maxX = Math.max(handleRight, bgRight);
        float maxY = Math.max(handleBottom, bgBottom);
        return new Rect(minX, minY, maxX, maxY);
    }
}
