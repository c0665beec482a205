package com.android.eyedropper.ui.utils;

/**
 * Result of the reticle topology calculation.
 */
public abstract class TopologyResult {
}
