/*
 * Turns drag gestures over the bitmap into reticle moves. Mouse drags put the reticle at the
 * pointer, and other pointer types move it by the drag delta from where it already is. Both
 * results are clamped to the bitmap bounds before they reach the view model. Drag start takes
 * focus and sets the dragging flag, and drag end or cancel clears it. bitmapSize and all lateinit
 * fields must be set before the handler runs.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import androidx.compose.ui.util.unpackInt1
import androidx.compose.ui.util.unpackInt2
import com.android.eyedropper.util.InputMode

class DragPointerHandler : PointerInputEventHandler {
    /**
     * Width and height are packed into one Long and read with unpackInt1 and unpackInt2. Each must
     * be at least 1, or the coerceIn calls below get an upper bound under zero and throw.
     */
    var bitmapSize: Long = 0L
    lateinit var bitmapPointerPosition: MutableState<Offset>
    lateinit var viewModel: TouchscreenViewModel
    lateinit var focusRequester: FocusRequester

    override suspend fun PointerInputScope.invoke() {
        val handleDrag = { change: PointerInputChange, dragAmount: Offset ->
            change.consume()
            val raw = change.position
            when (change.type) {
                PointerType.Mouse -> {
                    // A mouse drag follows the pointer's own position, kept inside the bitmap.
                    val packedPosition = raw.packedValue
                    val boundedX = unpackFloat1(packedPosition).coerceIn(
                        0f, (unpackInt1(bitmapSize) - 1).toFloat()
                    )
                    val boundedY = unpackFloat2(packedPosition).coerceIn(
                        0f, (unpackInt2(bitmapSize) - 1).toFloat()
                    )
                    viewModel.updateBitmapPointerPosition(
                        Offset(boundedX, boundedY),
                        InputMode.POINTER,
                    )
                }

                else -> {
                    // Touch drags are relative, so the reticle moves along with the finger instead
                    // of jumping under it. Example: width 100, reticle x 98, delta 5 gives 103,
                    // which is clamped to 99.
                    val p = dragAmount + bitmapPointerPosition.value
                    val packedP = p.packedValue
                    val boundedX = unpackFloat1(packedP).coerceIn(
                        0f, (unpackInt1(bitmapSize) - 1).toFloat()
                    )
                    val boundedY = unpackFloat2(packedP).coerceIn(
                        0f, (unpackInt2(bitmapSize) - 1).toFloat()
                    )
                    viewModel.updateBitmapPointerPosition(
                        Offset(boundedX, boundedY), InputMode.TOUCHSCREEN
                    )
                }
            }
        }
        // Requesting focus here lets the focused node receive key events after the drag.
        val onDragStart = { _: Offset ->
            focusRequester.requestFocus()
            viewModel.updateDragging(true)
        }
        // End and cancel both clear the flag, so an interrupted gesture does not leave dragging
        // set.
        val onDragEnd = { viewModel.updateDragging(false) }
        val onDragCancel = { viewModel.updateDragging(false) }
        detectDragGestures(
            onDragStart = onDragStart,
            onDragEnd = onDragEnd,
            onDragCancel = onDragCancel,
            onDrag = handleDrag
        )
    }
}
