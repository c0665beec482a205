package com.android.eyedropper.ui.touchscreen

import android.graphics.Color
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.util.unpackInt1
import androidx.compose.ui.util.unpackInt2
import androidx.lifecycle.SavedStateHandle
import com.android.eyedropper.BoundaryHitReporter
import com.android.eyedropper.HasCursorReporter
import com.android.eyedropper.InputModeReporter
import com.android.eyedropper.ui.BaseEyeDropperViewModel
import com.android.eyedropper.ui.utils.ReticleConfig
import com.android.eyedropper.ui.utils.ReticleDimensions
import com.android.eyedropper.ui.utils.ReticleProps
import com.android.eyedropper.ui.utils.ReticleDirection
import com.android.eyedropper.ui.utils.ReticleDirectionButton
import com.android.eyedropper.ui.utils.TouchscreenReticleConfigKt.getReticleTotalBounds
import com.android.eyedropper.util.InputMode
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** A view model for the touchscreen reticle. */
class TouchscreenViewModel(handle: SavedStateHandle) : BaseEyeDropperViewModel(handle) {
    /** The current state of the touchscreen reticle. */
    internal val _uiState =
        MutableStateFlow(
            TouchscreenReticleState(
                hoveredColor = 0,
                isDragging = false,
                reticleDirection = ReticleDirection.TOP,
                showControls = true,
                reticleStyle = ReticleStyle.Handle,
                showReticle = false,
                inputMode = InputMode.TOUCHSCREEN,
            )
        )
    val uiState: StateFlow<TouchscreenReticleState> = _uiState.asStateFlow()

    internal var reportHasCursor: HasCursorReporter? = null

    /**
     * Updates the pointer's position on the (bitmap/mirror surface) and the color under it.
     *
     * @param newPointerPosition The offset of the pointer on the mirror surface.
     * @param newInputMode The current input mode.
     */
    fun updateBitmapPointerPosition(newPointerPosition: Offset, newInputMode: InputMode) {
        androidBitmap?.let { bitmap ->
            val width = bitmap.width
            val height = bitmap.height

            val outOfBoundsDirection =
                when {
                    newPointerPosition.x < 0f -> ReticleDirectionButton.LEFT
                    // Pixel indices run to width - 1, so x equal to width is already outside.
                    newPointerPosition.x >= width -> ReticleDirectionButton.RIGHT
                    newPointerPosition.y < 0f -> ReticleDirectionButton.UP
                    newPointerPosition.y >= height -> ReticleDirectionButton.DOWN
                    else -> null
                }

            // In keyboard mode, a move past an edge is only reported, and the position, color,
            // direction and input mode stay unchanged. In other modes the move goes ahead and the
            // stored position is clamped.
            if (outOfBoundsDirection != null && newInputMode == InputMode.KEYBOARD) {
                reportBoundaryHit?.invoke(outOfBoundsDirection)
            } else {
                // The position is stored only once initialized and only when it changed. Color,
                // direction and input mode are still refreshed on every call.
                if (
                    isInitialized.value &&
                        (_bitmapPointerPosition.value.x != newPointerPosition.x ||
                            _bitmapPointerPosition.value.y != newPointerPosition.y)
                ) {
                    val cursorPosition =
                        if (!isInitialized.value) {
                            Offset.Unspecified
                        } else {
                            // The stored cursor is clamped to the last pixel. For example, x = 120
                            // on a 100-wide bitmap becomes 99.
                            Offset(
                                newPointerPosition.x.coerceIn(0f, (bitmap.width - 1).toFloat()),
                                newPointerPosition.y.coerceIn(0f, (bitmap.height - 1).toFloat()),
                            )
                        }
                    _bitmapPointerPosition.value = cursorPosition

                    // The saved state keeps the unclamped position that was passed in.
                    savedStateHandle["pointerX"] = newPointerPosition.x
                    savedStateHandle["pointerY"] = newPointerPosition.y
                }

                updateHoveredColor(newPointerPosition.x, newPointerPosition.y)
                updateReticleDirection(newPointerPosition)
                updateInputMode(newInputMode)
            }
        }
    }

    /** Moves the reticle to a dragged position, kept inside the bitmap of the packed size. */
    fun onPointerMoved(position: Offset, bitmapSize: Long) {
        updateBitmapPointerPosition(
            Offset(
                position.x.coerceIn(0f, (unpackInt1(bitmapSize) - 1).toFloat()),
                position.y.coerceIn(0f, (unpackInt2(bitmapSize) - 1).toFloat()),
            ),
            InputMode.TOUCHSCREEN,
        )
    }

    /** Moves the reticle to a hovering mouse. */
    fun onHover(position: Offset) = updateBitmapPointerPosition(position, InputMode.POINTER)

    /** A tap picks the colour, except in touchscreen mode where it only takes focus. */
    fun onTap(position: Offset, inputMode: InputMode) {
        if (inputMode != InputMode.TOUCHSCREEN) sendColorResult?.invoke()
    }

    /** Steps the reticle for an arrow button, ten steps on a long press. */
    fun onArrowMove(direction: ReticleDirectionButton, isLongPress: Boolean, keyMoveAmountPx: Int, position: Offset) =
        ReticleStepAction(this, ReticleProps().apply { config = ReticleConfig().apply { this.keyMoveAmountPx = keyMoveAmountPx } },
            mutableStateOf(position))(direction, if (isLongPress) 10 else 1)

    /** Moves, picks or aborts by key, through [KeyMoveHandler]. */
    fun onKeyEvent(event: KeyEvent, keyMoveAmount: Float, position: Offset): Boolean =
        KeyMoveHandler().also {
            it.keyMoveAmountPx = keyMoveAmount
            it.bitmapPointerPosition = mutableStateOf(position)
            it.viewModel = this
        }(event)

    /** Shows or hides the reticle on this display. */
    fun updateIsReticleDisplayed(isDisplayed: Boolean) {
        _uiState.update { it.copy(showReticle = isDisplayed) }
    }

    /** Updates the [TouchscreenReticleState.isDragging] state. */
    fun updateDragging(isDragging: Boolean) {
        // Controls are hidden for as long as a drag lasts.
        _uiState.update { it.copy(isDragging = isDragging, showControls = !isDragging) }
    }

    /**
     * Updates the [TouchscreenReticleState.hoveredColor] state that represents the color at the
     * pointer's position on the mirror surface.
     *
     * @param pointerX The x position of the pointer on the mirror surface.
     * @param pointerY The y position of the pointer on the mirror surface.
     */
    internal fun updateHoveredColor(pointerX: Float, pointerY: Float) {
        androidBitmap?.let { bitmap ->
            val pixelX = pointerX.roundToInt()
            val hoveredColor =
                if (
                    pixelX in 0..<bitmap.width && pointerY.roundToInt() in 0..<bitmap.height
                ) {
                    bitmap.getPixel(
                        pointerX.roundToInt(),
                        pointerY.roundToInt(),
                    )
                } else {
                    Color.WHITE
                }
            _uiState.update { it.copy(hoveredColor = hoveredColor) }
        }
    }

    /**
     * Updates the [TouchscreenReticleState.reticleDirection] state that represents the position of
     * the reticle relative to the mirror surface.
     *
     * @param position The offset of the pointer on the mirror surface.
     */
    internal fun updateReticleDirection(position: Offset) {
        reticleDimensions?.let { dims ->
            androidBitmap?.let { bitmap ->
                val scaledWidth = bitmap.width.toFloat()

                val reticleBounds =
                    getReticleTotalBounds(Offset.Zero.packedValue, dims, ReticleDirection.RIGHT)

                val reticleBoundsTop =
                    getReticleTotalBounds(Offset.Zero.packedValue, dims, ReticleDirection.TOP)

                val reticleWidth = reticleBounds.right - reticleBounds.left

                // With reticleWidth 80 on a 1000-wide bitmap, left means x < 80 and right means x
                // > 920.
                val leftThreshold: Float = 0f + reticleWidth
                val rightThreshold: Float = scaledWidth - reticleWidth

                // Near the top edge, the reticle and its control panel must fit vertically, so
                // their heights and offset are summed.
                val bottomThreshold: Float =
                    0f +
                        (reticleBoundsTop.bottom - reticleBoundsTop.top) +
                        dims.controlsHeightPx +
                        dims.controlPanelVerticalOffsetPx

                val isLeft = position.x < leftThreshold
                val isRight = position.x > rightThreshold
                val isBottom = position.y < bottomThreshold

                val newReticleDirection =
                    when {
                        // The reticle flips away from nearby edges. isBottom is true for small y,
                        // close to the top edge, so the reticle is drawn below the pointer.
                        isBottom && isLeft -> ReticleDirection.BOTTOM_RIGHT
                        isBottom && isRight -> ReticleDirection.BOTTOM_LEFT
                        isLeft -> ReticleDirection.TOP_RIGHT
                        isRight -> ReticleDirection.TOP_LEFT
                        isBottom -> ReticleDirection.BOTTOM_LEFT
                        else -> ReticleDirection.TOP
                    }

                _uiState.update { it.copy(reticleDirection = newReticleDirection) }
            }
        }
    }

    internal var reticleDimensions: ReticleDimensions? = null

    private var currentInputMode: InputMode? = null
    internal var reportInputMode: InputModeReporter? = null
    internal var reportBoundaryHit: BoundaryHitReporter? = null

    internal fun updateInputMode(newInputMode: InputMode) {
        // Repeated modes return early, so the reporter fires only on a change.
        if (currentInputMode == newInputMode) {
            return
        }
        currentInputMode = newInputMode
        _uiState.update { state ->
            val showControls =
                when (newInputMode) {
                    // Touchscreen shows controls unless a drag is in progress.
                    InputMode.TOUCHSCREEN -> !state.isDragging
                    InputMode.KEYBOARD -> false
                    InputMode.POINTER -> true
                }
            val reticleStyle =
                when (newInputMode) {
                    // TODO: need to use different icons for keyboard and pointer input
                    InputMode.KEYBOARD -> ReticleStyle.Icon
                    InputMode.POINTER -> ReticleStyle.Icon
                    InputMode.TOUCHSCREEN -> ReticleStyle.Handle
                }
            // Switching to pointer keeps the current reticle visibility, while any other mode
            // turns it on.
            state.copy(
                showControls = showControls,
                reticleStyle = reticleStyle,
                showReticle = (newInputMode != InputMode.POINTER || state.showReticle),
                inputMode = newInputMode,
            )
        }
        // reportInputMode must be set before the first mode change, or checkNotNull throws
        // IllegalStateException.
        checkNotNull(reportInputMode)(newInputMode)
    }
}
