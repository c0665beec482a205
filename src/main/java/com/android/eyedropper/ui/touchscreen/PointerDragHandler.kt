/*
 * Turns each drag event into a new bitmap pointer position on the model. For a mouse, the pointer
 * jumps to the cursor's absolute position. For touch, the drag delta is added to the current
 * pointer from the shared `pointer` state, so the finger moves the pointer relatively. Both paths
 * clamp to the bitmap size and pass the matching input mode.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.unit.IntSize
import com.android.eyedropper.util.InputMode

class PointerDragHandler(
    val size: IntSize,
    val model: TouchscreenViewModel,
    val pointer: State<Offset>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Offset
    ) {
        // Consuming first marks the event as handled for other pointer handlers in the same pass.
        change.consume()
        val inputPosition = change.position

        if (change.type == PointerType.Mouse) {
            // Clamps to the last valid pixel, not the size: with width 1080, an x of 1100 becomes
            // 1079.
            val inputX =
                inputPosition.x.coerceIn(0f, size.width.toFloat() - 1)
            val inputY =
                inputPosition.y.coerceIn(0f, size.height.toFloat() - 1)
            val newPointerPositionInBitmap_t = Offset(inputX, inputY)
            model.updateBitmapPointerPosition(
                pointerPositionInBitmap = newPointerPositionInBitmap_t,
                newMode = InputMode.POINTER
            )
        } else {
            // Relative move: the previous pointer plus this event's delta.
            val result = pointer.value + dragAmount
            val inputX =
                result.x.coerceIn(0f, size.width.toFloat() - 1)
            val inputY =
                result.y.coerceIn(0f, size.height.toFloat() - 1)
            val newPointerPositionInBitmap_t = Offset(inputX, inputY)
            model.updateBitmapPointerPosition(
                pointerPositionInBitmap = newPointerPositionInBitmap_t,
                newMode = InputMode.TOUCHSCREEN
            )
        }
    }
}
