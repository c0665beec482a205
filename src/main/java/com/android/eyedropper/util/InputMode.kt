package com.android.eyedropper.util

/** How the user drives the reticle: touch, a mouse with a keyboard, or keys alone. */
enum class InputMode {
    TOUCHSCREEN,
    POINTER,
    KEYBOARD,
}
