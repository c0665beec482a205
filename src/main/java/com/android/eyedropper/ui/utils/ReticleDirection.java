/*
 * Eight compass directions a reticle can point, each mapped by toAngle to a screen angle in
 * degrees; negative angles point upward.
 */
package com.android.eyedropper.ui.utils;

import kotlin.NoWhenBranchMatchedException;

public enum ReticleDirection {
    TOP,
    TOP_LEFT,
    TOP_RIGHT,
    LEFT,
    RIGHT,
    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT;

    // Angle in degrees, measured clockwise from the positive x axis (y grows downwards).
    public final float toAngle() {
        switch (this) {
            case TOP:
                return -90.0F;
            case TOP_LEFT:
                return -135.0F;
            case TOP_RIGHT:
                return -45.0F;
            case LEFT:
                // -180 and 180 are the same direction; this value keeps the upper half negative.
                return -180.0F;
            case RIGHT:
                return 0.0F;
            case BOTTOM:
                return 90.0F;
            case BOTTOM_LEFT:
                return 135.0F;
            case BOTTOM_RIGHT:
                return 45.0F;
            default:
                // Unreachable while every constant has a case above.
                throw new NoWhenBranchMatchedException();
        }
    }
}
