/*
 * Holds nineteen public, mutable float measurements for laying out and drawing the reticle, and
 * gives them value semantics: two instances are equal, hash alike and print alike exactly when
 * every field matches. There is no constructor beyond the default, so callers assign fields
 * directly. The bounds helper in TouchscreenReticleConfigKt reads reticleHandleSizePx,
 * handleMarginTopPx and reticleBackgroundWidthPx from it.
 */
package com.android.eyedropper.ui.utils;

/**
 * A data class containing all the dimensions related to the reticle.
 */
public final class ReticleDimensions {
    /**
     * Every field starts at 0.0f until a caller assigns it. Each one must also appear in equals,
     * hashCode and toString, or two instances differing only in that field would compare equal and
     * hash alike.
     */
    public float reticleBackgroundWidthPx;
    public float reticleBackgroundLargeCornerRadius;
    public float reticleBackgroundSmallCornerRadius;
    public float reticleInnerCircleSizePx;
    public float reticleInnerCircleOutlineWidth;
    public float reticleHandleInnerOutlineWidth;
    public float reticlePixelBorderWidth;
    public float reticleCenterPixelHighlightCornerRadius;
    public float reticleCenterPixelHighlightStrokeWidth;
    public float reticleHandleStrokeWidth;
    public float reticleRingWidthPx;
    public float handleMarginTopPx;
    public float controlPanelVerticalOffsetPx;
    public float controlsHeightPx;
    public float reticleHandleSizePx;
    public float reticleHandleIconSizePx;
    public float reticleShadowRadiusPx;
    public float reticleShadowDyPx;
    public float additionalOutlineWidthPx;

    /**
     * The fields are public and mutable, so an instance changed after being stored in a hashed
     * collection will no longer be found under its old hash. equals and hashCode must keep
     * covering the same fields in the same sense.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        // This also rejects null, since instanceof is false for it; the class is final, so no
        // subclass can make this check asymmetric.
        if (!(o instanceof ReticleDimensions)) return false;
        ReticleDimensions dimensions = (ReticleDimensions) o;
        // Float.compare is used instead of == so that NaN equals NaN and 0.0f differs from -0.0f.
        // This matches Float.hashCode below and keeps equal objects hashing alike. The chain
        // returns false at the first differing field.
        if (Float.compare(reticleBackgroundWidthPx, dimensions.reticleBackgroundWidthPx) != 0) return false;
        if (Float.compare(reticleBackgroundLargeCornerRadius, dimensions.reticleBackgroundLargeCornerRadius) != 0) return false;
        if (Float.compare(reticleBackgroundSmallCornerRadius, dimensions.reticleBackgroundSmallCornerRadius) != 0) return false;
        if (Float.compare(reticleInnerCircleSizePx, dimensions.reticleInnerCircleSizePx) != 0) return false;
        if (Float.compare(reticleInnerCircleOutlineWidth, dimensions.reticleInnerCircleOutlineWidth) != 0) return false;
        if (Float.compare(reticleHandleInnerOutlineWidth, dimensions.reticleHandleInnerOutlineWidth) != 0) return false;
        if (Float.compare(reticlePixelBorderWidth, dimensions.reticlePixelBorderWidth) != 0) return false;
        if (Float.compare(reticleCenterPixelHighlightCornerRadius, dimensions.reticleCenterPixelHighlightCornerRadius) != 0) return false;
        if (Float.compare(reticleCenterPixelHighlightStrokeWidth, dimensions.reticleCenterPixelHighlightStrokeWidth) != 0) return false;
        if (Float.compare(reticleHandleStrokeWidth, dimensions.reticleHandleStrokeWidth) != 0) return false;
        if (Float.compare(reticleRingWidthPx, dimensions.reticleRingWidthPx) != 0) return false;
        if (Float.compare(handleMarginTopPx, dimensions.handleMarginTopPx) != 0) return false;
        if (Float.compare(controlPanelVerticalOffsetPx, dimensions.controlPanelVerticalOffsetPx) != 0) return false;
        if (Float.compare(controlsHeightPx, dimensions.controlsHeightPx) != 0) return false;
        if (Float.compare(reticleHandleSizePx, dimensions.reticleHandleSizePx) != 0) return false;
        if (Float.compare(reticleHandleIconSizePx, dimensions.reticleHandleIconSizePx) != 0) return false;
        if (Float.compare(reticleShadowRadiusPx, dimensions.reticleShadowRadiusPx) != 0) return false;
        if (Float.compare(reticleShadowDyPx, dimensions.reticleShadowDyPx) != 0) return false;
        return Float.compare(additionalOutlineWidthPx, dimensions.additionalOutlineWidthPx) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with the usual multiply-by-31 scheme,
        // letting int overflow wrap. For example, with every field 0.0f except
        // additionalOutlineWidthPx = 1.0f, all earlier terms are 0 and the result is
        // Float.hashCode(1.0f) = 1065353216.
        int result = Float.hashCode(reticleBackgroundWidthPx);
        result = 31 * result + Float.hashCode(reticleBackgroundLargeCornerRadius);
        result = 31 * result + Float.hashCode(reticleBackgroundSmallCornerRadius);
        result = 31 * result + Float.hashCode(reticleInnerCircleSizePx);
        result = 31 * result + Float.hashCode(reticleInnerCircleOutlineWidth);
        result = 31 * result + Float.hashCode(reticleHandleInnerOutlineWidth);
        result = 31 * result + Float.hashCode(reticlePixelBorderWidth);
        result = 31 * result + Float.hashCode(reticleCenterPixelHighlightCornerRadius);
        result = 31 * result + Float.hashCode(reticleCenterPixelHighlightStrokeWidth);
        result = 31 * result + Float.hashCode(reticleHandleStrokeWidth);
        result = 31 * result + Float.hashCode(reticleRingWidthPx);
        result = 31 * result + Float.hashCode(handleMarginTopPx);
        result = 31 * result + Float.hashCode(controlPanelVerticalOffsetPx);
        result = 31 * result + Float.hashCode(controlsHeightPx);
        result = 31 * result + Float.hashCode(reticleHandleSizePx);
        result = 31 * result + Float.hashCode(reticleHandleIconSizePx);
        result = 31 * result + Float.hashCode(reticleShadowRadiusPx);
        result = 31 * result + Float.hashCode(reticleShadowDyPx);
        return 31 * result + Float.hashCode(additionalOutlineWidthPx);
    }

    @Override
    public java.lang.String toString() {
        // Prints every field as name=value in declaration order, using Java's float-to-string
        // form, e.g. 0.0 for an unset field.
        return "ReticleDimensions(reticleBackgroundWidthPx=" + reticleBackgroundWidthPx + ", reticleBackgroundLargeCornerRadius=" + reticleBackgroundLargeCornerRadius + ", reticleBackgroundSmallCornerRadius=" + reticleBackgroundSmallCornerRadius + ", reticleInnerCircleSizePx=" + reticleInnerCircleSizePx + ", reticleInnerCircleOutlineWidth=" + reticleInnerCircleOutlineWidth + ", reticleHandleInnerOutlineWidth=" + reticleHandleInnerOutlineWidth + ", reticlePixelBorderWidth=" + reticlePixelBorderWidth + ", reticleCenterPixelHighlightCornerRadius=" + reticleCenterPixelHighlightCornerRadius + ", reticleCenterPixelHighlightStrokeWidth=" + reticleCenterPixelHighlightStrokeWidth + ", reticleHandleStrokeWidth=" + reticleHandleStrokeWidth + ", reticleRingWidthPx=" + reticleRingWidthPx + ", handleMarginTopPx=" + handleMarginTopPx + ", controlPanelVerticalOffsetPx=" + controlPanelVerticalOffsetPx + ", controlsHeightPx=" + controlsHeightPx + ", reticleHandleSizePx=" + reticleHandleSizePx + ", reticleHandleIconSizePx=" + reticleHandleIconSizePx + ", reticleShadowRadiusPx=" + reticleShadowRadiusPx + ", reticleShadowDyPx=" + reticleShadowDyPx + ", additionalOutlineWidthPx=" + additionalOutlineWidthPx + ")";
    }
}
