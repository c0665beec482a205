package com.android.eyedropper.ui.touchscreen

/** How the reticle is drawn: with a drag handle for touch, or with an icon for pointer and keys. */
enum class ReticleStyle {
    Handle,
    Icon,
}
