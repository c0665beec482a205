package com.android.eyedropper.ui.touchscreen

import androidx.compose.ui.input.key.KeyEvent

/**
 * Handles the onDispatchKeyEvent action by passing on the native Android key event.
 */
class KeyEventDispatchHandler :
    Function1<KeyEvent, Boolean> {
    /**
     * Must be assigned before the first key event arrives, or the lateinit access throws.
     */
    lateinit var onDispatchKeyEvent: (android.view.KeyEvent) -> Boolean
    override fun invoke(event: KeyEvent): Boolean {
        if (onDispatchKeyEvent(event.nativeKeyEvent)) {
            return true
        }
        return false
    }
}
