package com.android.eyedropper.ui.utils

/** The direction of an arrow button or key that moves the reticle. */
enum class ReticleDirectionButton {
    UP,
    DOWN,
    LEFT,
    RIGHT,
}
