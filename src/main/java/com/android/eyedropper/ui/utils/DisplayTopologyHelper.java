package com.android.eyedropper.ui.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.display.DisplayManager;

import kotlin.NoWhenBranchMatchedException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;

import androidx.compose.ui.geometry.Offset;

import com.android.eyedropper.DisplayComponents;

import kotlin.ranges.RangesKt;

/** Helpers for moving the reticle between adjacent displays. */
public final class DisplayTopologyHelper {
    /**
     * Used by calculateTargetPosition to read the target display's density.
     */
    public DisplayManager displayManager;

    public DisplayTopologyHelper(DisplayManager displayManager) {
        this.displayManager = displayManager;
    }

    /**
     * Determines what display the reticle should move to based on edge detection.
     *
     * @param traversalContext The pressed direction, the reticle's global position, the source
     *     display and the bounds and components of all displays
     * @return The id of the last display directly next to the source display in the pressed
     *     direction that has a screenshot, or INVALID_DISPLAY if there is none
     */
    public static int findCandidate(TraversalContext traversalContext) {
        SparseArray absoluteBounds = traversalContext.absoluteBounds;
        int size = absoluteBounds.size();
        // Stays INVALID_DISPLAY when no other display qualifies, including when the array is empty
        // or holds only the source.
        int candidateId = Display.INVALID_DISPLAY;
        // SparseArray keeps keys in ascending order, so when several displays qualify, the one
        // with the highest id wins.
        for (int index = 0; index < size; index++) {
            int displayId = absoluteBounds.keyAt(index);
            RectF bounds = (RectF) absoluteBounds.valueAt(index);
            // The source display is never its own target.
            if (displayId != traversalContext.sourceDisplayId) {
                boolean adjacent = false;
                // Edges closer than 5 units count as touching, so a small gap or overlap still
                // matches. For example, a bottom of 1080 against a top of 1083 differs by 3.
                ReticleDirectionButton direction = traversalContext.direction;
                if (direction == ReticleDirectionButton.UP) {
                    // Target display sits above the source display
                    if (Math.abs(bounds.bottom - traversalContext.sourceBounds.top) < 5.0f) {
                        float globalX = traversalContext.globalX;
                        // Both ends are inclusive, so a pointer exactly on the shared edge of two
                        // candidates matches both, and the later one wins.
                        if (globalX >= bounds.left && globalX <= bounds.right) {
                            adjacent = true;
                        }
                    }
                } else if (direction == ReticleDirectionButton.DOWN) {
                    // Target display sits below the source display
                    if (Math.abs(bounds.top - traversalContext.sourceBounds.bottom) < 5.0f) {
                        float globalX = traversalContext.globalX;
                        if (globalX >= bounds.left && globalX <= bounds.right) {
                            adjacent = true;
                        }
                    }
                } else if (direction == ReticleDirectionButton.LEFT) {
                    // Target display sits left of the source display
                    if (Math.abs(bounds.right - traversalContext.sourceBounds.left) < 5.0f) {
                        float globalY = traversalContext.globalY;
                        if (globalY >= bounds.top && globalY <= bounds.bottom) {
                            adjacent = true;
                        }
                    }
                } else if (direction == ReticleDirectionButton.RIGHT) {
                    // Target display sits right of the source display
                    if (Math.abs(bounds.left - traversalContext.sourceBounds.right) < 5.0f) {
                        float globalY = traversalContext.globalY;
                        if (globalY >= bounds.top && globalY <= bounds.bottom) {
                            adjacent = true;
                        }
                    }
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                // A touching display without a screenshot is skipped, since there are no pixels to
                // sample from it.
                if (adjacent) {
                    DisplayComponents displayComponents =
                            (DisplayComponents) traversalContext.componentMap.get(displayId);
                    Bitmap bitmap =
                            (displayComponents != null
                                    ? displayComponents.touchscreenViewModel.androidBitmap
                                    : null);
                    if (bitmap != null) {
                        candidateId = displayId;
                    }
                }
            }
        }
        return candidateId;
    }

    /**
     * Maps the pointer's global position into the target display's screenshot and pins it to the
     * edge it enters through. Returns null when the display, its metrics or its screenshot is
     * unavailable.
     */
    public final Long calculateTargetPosition(
            int targetDisplayId, RectF targetBounds, TraversalContext traversalContext) {
        Display display = this.displayManager.getDisplay(targetDisplayId);
        Float density = null;
        if (display != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Any exception here is treated like a missing display: density stays null and null is
            // returned.
            try {
                display.getRealMetrics(displayMetrics);
            } catch (Exception unused) {
                displayMetrics = null;
            }
            if (displayMetrics != null) {
                density = Float.valueOf(displayMetrics.density);
            }
        }
        if (density == null) {
            Log.e("DisplayTopologyHelper", "Target display " + targetDisplayId + " density not found");
            return null;
        }
        // Density converts the bounds' units into screenshot pixels.
        float scale = density.floatValue();
        DisplayComponents displayComponents =
                (DisplayComponents)
                        traversalContext.componentMap.get(targetDisplayId);
        Bitmap bitmap =
                displayComponents != null
                        ? displayComponents.touchscreenViewModel.androidBitmap
                        : null;
        if (bitmap == null) {
            return null;
        }
        // Clamping to width-1 and height-1 keeps later rounding and getPixel inside the bitmap.
        // For a 1080-wide bitmap, maxX is 1079.
        float maxX = bitmap.getWidth() - 1;
        float maxY = bitmap.getHeight() - 1;
        // Example: globalX 1500, left 1000 and density 2 give 1000. With a 720-wide bitmap, that
        // clamps to 719.
        float targetX = RangesKt.coerceIn(
        ((traversalContext.globalX - targetBounds.left) * scale), 0.0f, maxX);
        float targetY = RangesKt.coerceIn(
        ((traversalContext.globalY - targetBounds.top) * scale), 0.0f, maxY);
        // An Offset packs x into the high 32 bits and y into the low 32 bits
        ReticleDirectionButton direction = traversalContext.direction;
        // Moving up enters at the bottom row, keeping x.
        if (direction == ReticleDirectionButton.UP) {
            return Long.valueOf((long) Float.floatToRawIntBits(targetX) << 32
                    | (Float.floatToRawIntBits(maxY) & 0xFFFFFFFFL));
        }
        // Moving down enters at the top row, keeping x.
        if (direction == ReticleDirectionButton.DOWN) {
            return Long.valueOf((long) Float.floatToRawIntBits(targetX) << 32
                    | (Float.floatToRawIntBits(0.0f) & 0xFFFFFFFFL));
        }
        // Moving left enters at the right column, keeping y.
        if (direction == ReticleDirectionButton.LEFT) {
            return Long.valueOf((long) Float.floatToRawIntBits(maxX) << 32
                    | (Float.floatToRawIntBits(targetY) & 0xFFFFFFFFL));
        }
        // Moving right enters at the left column, keeping y.
        if (direction == ReticleDirectionButton.RIGHT) {
            return Long.valueOf((long) Float.floatToRawIntBits(0.0f) << 32
                    | (Float.floatToRawIntBits(targetY) & 0xFFFFFFFFL));
        }
        throw new NoWhenBranchMatchedException();
    }
}
