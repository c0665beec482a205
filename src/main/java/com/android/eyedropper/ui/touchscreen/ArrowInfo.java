/*
 * Immutable value holding one arrow's direction, icon, content description resource and test tag.
 * It gives value equality, hashing and a readable string form over all four fields.
 */
package com.android.eyedropper.ui.touchscreen;

import androidx.compose.ui.graphics.vector.ImageVector;

import com.android.eyedropper.ui.utils.ReticleDirectionButton;

public final class ArrowInfo {
    public final ReticleDirectionButton direction;
    public final ImageVector icon;
    public final int contentDescriptionRes;
    public final String testTag;

    public ArrowInfo(ReticleDirectionButton direction,
    ImageVector icon,
    int contentDescriptionRes,
    String testTag) {
        this.direction = direction;
        this.icon = icon;
        this.contentDescriptionRes = contentDescriptionRes;
        this.testTag = testTag;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ArrowInfo)) return false;

        ArrowInfo that = (ArrowInfo) other;

        // Direction is compared by reference, while icon and testTag use equals, so icon and
        // testTag must be non-null.
        return direction == that.direction &&
               icon.equals(that.icon) &&
               contentDescriptionRes == that.contentDescriptionRes &&
               testTag.equals(that.testTag);
    }

    public int hashCode() {
        // Combines the four fields with the usual multiply-by-31 scheme, using the same fields
        // that equals compares. A null direction, icon or testTag throws here.
        int result = direction.hashCode();
        result = 31 * result + icon.hashCode();
        result = 31 * result + contentDescriptionRes;
        result = 31 * result + testTag.hashCode();
        return result;
    }

    public String toString() {
        return "ArrowInfo(" +
               "direction=" + direction + ", " +
               "icon=" + icon + ", " +
               "contentDescriptionRes=" + contentDescriptionRes + ", " +
               "testTag=" + testTag +
               ")";
    }
}
