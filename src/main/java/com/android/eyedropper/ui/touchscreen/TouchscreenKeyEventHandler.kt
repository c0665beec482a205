/*
 * Adapts Compose key events: it unwraps the native Android `KeyEvent`, forwards it, and returns
 * the callback's handled result.
 */
package com.android.eyedropper.ui.touchscreen

import android.view.KeyEvent

class TouchscreenKeyEventHandler(
    private val onDispatchKeyEvent: (KeyEvent) -> Boolean
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        return onDispatchKeyEvent.invoke(event.nativeKeyEvent)
    }
}
