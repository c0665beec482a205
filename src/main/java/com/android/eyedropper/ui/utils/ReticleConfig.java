package com.android.eyedropper.ui.utils;

import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.Color;

/** Sizes, colors and icon used to draw the reticle on a display. */
public final class ReticleConfig {

    // In ACTUAL pixels, used to determine what reticle size results in the ideal magnification
    // factor
    public int magnifiedPatchNumPx;
    // In ACTUAL pixels, used to determine how many pixels the reticle moves when an arrow is
    // clicked
    public int keyMoveAmountPx;

    /**
     * Colors are boxed Compose Color values. They are compared with equals and printed
     * with their own toString.
     */
    public Color containerColor;
    public Color reticleOutlineColor;
    public Color additionalOutlineColor;
    public Color reticleBackgroundColor;
    public Color reticleShadowColor;

    public ImageBitmap iconBitmap;

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReticleConfig)) return false;

        ReticleConfig that = (ReticleConfig) other;

        // iconBitmap is compared by reference, so two configs holding separate but identical
        // bitmaps are unequal.
        return magnifiedPatchNumPx == that.magnifiedPatchNumPx &&
               keyMoveAmountPx == that.keyMoveAmountPx &&
               java.util.Objects.equals(this.containerColor, that.containerColor) &&
               java.util.Objects.equals(this.reticleOutlineColor, that.reticleOutlineColor) &&
               java.util.Objects.equals(this.additionalOutlineColor, that.additionalOutlineColor) &&
               java.util.Objects.equals(this.reticleBackgroundColor, that.reticleBackgroundColor) &&
               java.util.Objects.equals(this.reticleShadowColor, that.reticleShadowColor) &&
               iconBitmap == that.iconBitmap;
    }

    public int hashCode() {
        int result = Integer.hashCode(magnifiedPatchNumPx);
        // Integer.hashCode of an int is the int itself, so the seed equals magnifiedPatchNumPx.
        result = 31 * result + keyMoveAmountPx;
        result = 31 * result + java.util.Objects.hashCode(containerColor);
        result = 31 * result + java.util.Objects.hashCode(reticleOutlineColor);
        result = 31 * result + java.util.Objects.hashCode(additionalOutlineColor);
        result = 31 * result + java.util.Objects.hashCode(reticleBackgroundColor);
        result = 31 * result + java.util.Objects.hashCode(reticleShadowColor);
        // iconBitmap must be non-null, or hashCode throws.
        result = 31 * result + iconBitmap.hashCode();
        return result;
    }

    public String toString() {
        return "ReticleConfig(" +
               "magnifiedPatchNumPx=" + magnifiedPatchNumPx + ", " +
               "keyMoveAmountPx=" + keyMoveAmountPx + ", " +
               "containerColor=" + containerColor + ", " +
               "reticleOutlineColor=" + reticleOutlineColor + ", " +
               "additionalOutlineColor=" + additionalOutlineColor + ", " +
               "reticleBackgroundColor=" + reticleBackgroundColor + ", " +
               "reticleShadowColor=" + reticleShadowColor + ", " +
               "iconBitmap=" + iconBitmap +
               ")";
    }
}
