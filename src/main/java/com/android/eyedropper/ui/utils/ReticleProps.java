/*
 * Pairs a ReticleDimensions with a ReticleConfig and compares, hashes and prints the pair by
 * delegating to each part.
 */
package com.android.eyedropper.ui.utils;

/**
 * A data class containing the properties for the reticle.
 * It consists of ReticleDimensions and ReticleConfig.
 */
public final class ReticleProps {
    public ReticleDimensions dimensions;
    public ReticleConfig config;

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (!(o instanceof ReticleProps)) return false;
        ReticleProps props = (ReticleProps) o;
        // dimensions and config must be non-null here and in hashCode, since methods are called on
        // them directly; toString alone tolerates null.
        if (!dimensions.equals(props.dimensions)) return false;
        return config.equals(props.config);
    }

    @Override
    public int hashCode() {
        int result = dimensions.hashCode();
        return 31 * result + config.hashCode();
    }

    @Override
    public java.lang.String toString() {
        return "ReticleProps(dimensions=" + dimensions + ", config=" + config + ")";
    }
}
