/*
 * Turns drag gestures into clamped bitmap pointer updates on the view model. The returned handler
 * builds start, end and cancel callbacks and a move callback, then passes all four to
 * detectDragGestures. Each move is clamped to the bitmap before it is reported. Mouse drags use
 * the absolute pointer position, while other drags add each step to the current bitmap position.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerType
import com.android.eyedropper.util.InputMode

fun dragGestureHandler(
    pointerFocusRequester: FocusRequester,
    viewModel: TouchscreenViewModel,
    bitmapSize: Long,
    bitmapPointerPosition: MutableState<Offset>,
): PointerInputEventHandler {
    // bitmapSize packs width in the high 32 bits and height in the low 32 bits. For a 1080 by 1920
    // bitmap, maxX is 1079 and maxY is 1919, the last valid pixel indices.
    val maxX = bitmapSize.shr(32).toInt() - 1
    val maxY = bitmapSize.and(0xFFFFFFFFL).toInt() - 1

    return PointerInputEventHandler {
        // Keeps reported points inside 0..maxX and 0..maxY, so (-4, 2000) on that bitmap becomes
        // (0, 1919).
        val coordinateRestrictions = { pt: Offset ->
            Offset(
                pt.x.coerceIn(0f, maxX.toFloat()),
                pt.y.coerceIn(0f, maxY.toFloat())
            )
        }
        val onDragStart = DragStartHandler(pointerFocusRequester, viewModel)
        val onDragEnd = DragEndHandler(viewModel)
        val onDragCancel = DragEndHandler(viewModel)
        val onDrag = { change: PointerInputChange, dragAmount: Offset ->
            val position = change.position
            change.consume()
            if (change.type == PointerType.Mouse) {
                // Drag events when using a mouse are done relative to the
                // entire bitmap, rather than an on-screen point.
                viewModel.updateBitmapPointerPosition(
                    coordinateRestrictions(position),
                    InputMode.POINTER
                )
            } else {
                // Touch drags move relative to the current reticle, so a step of (10, -5) from
                // (100, 100) reports (110, 95) before clamping.
                viewModel.updateBitmapPointerPosition(
                    coordinateRestrictions(bitmapPointerPosition.value + dragAmount),
                    InputMode.TOUCHSCREEN
                )
            }
        }
        detectDragGestures(
            onDragStart = onDragStart,
            onDragEnd = onDragEnd,
            onDragCancel = onDragCancel,
            onDrag = onDrag,
        )
    }
}
