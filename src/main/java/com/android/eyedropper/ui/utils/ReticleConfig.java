package com.android.eyedropper.ui.utils;

import androidx.compose.ui.graphics.AndroidImageBitmap;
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
     * Colors are packed Compose Color values stored as long. They are compared with
     * Color.equals_impl0 and printed with Color.toString_impl, not as raw numbers.
     */
    public long containerColor;
    public long reticleOutlineColor;
    public long additionalOutlineColor;
    public long reticleBackgroundColor;
    public long reticleShadowColor;

    public AndroidImageBitmap iconBitmap;

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReticleConfig)) return false;

        ReticleConfig that = (ReticleConfig) other;

        // iconBitmap is compared by reference, so two configs holding separate but identical
        // bitmaps are unequal.
        return magnifiedPatchNumPx == that.magnifiedPatchNumPx &&
               keyMoveAmountPx == that.keyMoveAmountPx &&
               Color.equals_impl0(this.containerColor ,that.containerColor) &&
               Color.equals_impl0(this.reticleOutlineColor ,that.reticleOutlineColor) &&
               Color.equals_impl0(this.additionalOutlineColor , that.additionalOutlineColor) &&
               Color.equals_impl0(this.reticleBackgroundColor ,that.reticleBackgroundColor) &&
               Color.equals_impl0(this.reticleShadowColor , that.reticleShadowColor) &&
               iconBitmap == that.iconBitmap;
    }

    public int hashCode() {
        int result = Integer.hashCode(magnifiedPatchNumPx);
        // Integer.hashCode of an int is the int itself, so the seed equals magnifiedPatchNumPx.
        result = 31 * result + keyMoveAmountPx;
        result = 31 * result + Long.hashCode(containerColor);
        result = 31 * result + Long.hashCode(reticleOutlineColor);
        result = 31 * result + Long.hashCode(additionalOutlineColor);
        result = 31 * result + Long.hashCode(reticleBackgroundColor);
        result = 31 * result + Long.hashCode(reticleShadowColor);
        // iconBitmap must be non-null, or hashCode throws.
        result = 31 * result + iconBitmap.hashCode();
        return result;
    }

    public String toString() {
        return "ReticleConfig(" +
               "magnifiedPatchNumPx=" + magnifiedPatchNumPx + ", " +
               "keyMoveAmountPx=" + keyMoveAmountPx + ", " +
               "containerColor=" + Color.toString_impl(containerColor) + ", " +
               "reticleOutlineColor=" + Color.toString_impl(reticleOutlineColor) + ", " +
               "additionalOutlineColor=" + Color.toString_impl(additionalOutlineColor) + ", " +
               "reticleBackgroundColor=" + Color.toString_impl(reticleBackgroundColor) + ", " +
               "reticleShadowColor=" + Color.toString_impl(reticleShadowColor) + ", " +
               "iconBitmap=" + iconBitmap +
               ")";
    }
}
