package com.android.eyedropper.ui.utils;

/**
 * The reticle hit a wall.
 */
public final class TopologyResult$WallHit extends TopologyResult {
    /**
     * Shared instance for the wall-hit case. equals accepts any instance of this class, so callers
     * need not compare by identity.
     */
    public static final TopologyResult$WallHit INSTANCE = new TopologyResult$WallHit();

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (!(o instanceof TopologyResult$WallHit)) return false;
        return true;
    }

    /**
     * A constant, so every instance hashes alike, consistent with equals.
     */
    @Override
    public int hashCode() {
        return 622978265;
    }

    @Override
    public java.lang.String toString() {
        return "WallHit";
    }
}
