/*
 * Turns key events into reticle actions. Releasing Enter sends the color, and releasing Escape or
 * Back aborts. Pressing an arrow key shifts the reticle by a step that grows while the key
 * auto-repeats. The return value tells Compose whether the event was consumed. keyMoveAmountPx and
 * the lateinit fields must be set before the first event.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.android.eyedropper.util.InputMode

/**
 * Handles the onKeyEvent action that covers key press operations that result in moving the
 * reticle (or sending the color with 'enter' and aborting with 'escape' or 'back').
 */
internal class KeyMoveHandler : Function1<KeyEvent, Boolean> {
    var keyMoveAmountPx: Float = 0f
    lateinit var bitmapPointerPosition: MutableState<Offset>
    lateinit var viewModel: TouchscreenViewModel

    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        // Stays false for any key not handled below, so that event propagates.
        var keyEventResult = false
        var amount = keyMoveAmountPx
        when (event.type) {
            KeyEventType.KeyUp -> {
                val key = Key(keyEvent.keyCode)
                if (key == Key.Enter) {
                    // The callback is optional, but the key is consumed even when the callback is
                    // null.
                    viewModel.sendColorResult?.invoke()
                    keyEventResult = true
                } else if (key == Key.Escape || key == Key.Back) {
                    // Consume the event here
                    viewModel.sendAbortResult?.invoke()
                    keyEventResult = true
                }
            }

            KeyEventType.KeyDown -> {
                var moveP = Offset.Zero
                // Fast scroll when holding down the key
                val count = keyEvent.repeatCount
                // The multiplier is half the repeat count, kept within 1 to 15. Example: a 4 px
                // step with repeat 10 gives 5, so 20 px. Repeat 1 gives 0.5, which is raised to 1.
                // Repeat 40 is capped at 15, so 60 px.
                if (count > 0) {
                    val fastMin = 1f
                    val fastScrollMax = 15f
                    val fastFactor = 0.5f
                    val change = (fastFactor * count).coerceIn(fastMin, fastScrollMax)
                    amount *= change
                }
                val key = Key(keyEvent.keyCode)
                if (key == Key.DirectionUp) {
                    moveP = Offset(0f, -amount)
                    keyEventResult = true
                } else if (key == Key.DirectionDown) {
                    moveP = Offset(0f, amount)
                    keyEventResult = true
                } else if (key == Key.DirectionLeft) {
                    moveP = Offset(-amount, 0f)
                    keyEventResult = true
                } else if (key == Key.DirectionRight) {
                    moveP = Offset(amount, 0f)
                    keyEventResult = true
                }
                // Runs for every key press. A non-arrow key therefore reports the unchanged
                // position in keyboard mode while still returning false.
                viewModel.updateBitmapPointerPosition(
                    bitmapPointerPosition.value + moveP, InputMode.KEYBOARD
                )
            }
        }
        return keyEventResult
    }
}
