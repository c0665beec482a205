package com.android.eyedropper.ui.utils;

/**
 * No result is available.
 */
public final class TopologyResult$Unavailable extends TopologyResult {
    /**
     * Shared instance for the no-result case. equals accepts any instance of this class, so
     * callers need not compare by identity.
     */
    public static final TopologyResult$Unavailable INSTANCE = new TopologyResult$Unavailable();

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (!(o instanceof TopologyResult$Unavailable)) return false;
        return true;
    }

    /**
     * A constant, so every instance hashes alike, consistent with equals.
     */
    @Override
    public int hashCode() {
        return 1569114048;
    }

    @Override
    public java.lang.String toString() {
        return "Unavailable";
    }
}
