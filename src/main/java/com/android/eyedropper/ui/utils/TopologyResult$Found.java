package com.android.eyedropper.ui.utils;

/**
 * A display was found for the reticle.
 * @property displayId Id of the display
 * @property position Position on that display
 */
public final class TopologyResult$Found extends TopologyResult {
    public int displayId;
    /**
     * Holds an Offset packed into a long: x float bits in the high 32 bits and y in the low 32,
     * the same layout getReticleTotalBounds unpacks.
     */
    public long position; // Offset packed

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (!(o instanceof TopologyResult$Found)) return false;
        TopologyResult$Found found = (TopologyResult$Found) o;
        if (displayId != found.displayId) return false;
        return androidx.compose.ui.geometry.Offset.equals_impl0(position, found.position);
    }

    /**
     * Combines the display id with the raw packed bits of position.
     */
    @Override
    public int hashCode() {
        int result = java.lang.Integer.hashCode(displayId);
        return 31 * result + java.lang.Long.hashCode(position);
    }

    @Override
    public java.lang.String toString() {
        return "Found(displayId=" + displayId + ", position=" + androidx.compose.ui.geometry.Offset.toString_impl(position) + ")";
    }
}
