/*
 * Draws the touchscreen reticle onto a `DrawScope` in three layers: a rotated rounded background,
 * a circular magnified view of the bitmap around the pointer, and then the handle. The
 * background's rotation follows an animated angle read from `animatable` at draw time. The pointer
 * and reticle state also come from `State` holders read at draw time. The PiP clip is saved and
 * restored around the magnified view, so the handle is not clipped. `drawReticle` wraps fixed
 * values in new holders so that a single draw can be made without live state.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.round
import com.android.eyedropper.ui.utils.ReticleProps
import kotlin.math.roundToInt

/**
 * A reusable lambda `(DrawScope) -> Unit` that draws the touchscreen reticle,
 * including its background, picture-in-picture bitmap, and the handle.
 */
internal class ReticleDrawAction(
    private val bitmap: ImageBitmap,
    private val center: Offset, // Center of the reticle handle
    private val props: ReticleProps,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val paint: android.graphics.Paint,
    private val state: State<TouchscreenReticleState>,
    private val pointer: State<Offset>
) : (DrawScope) -> Unit {

    /**
     * Nothing is drawn while the state's `showReticle` is false.
     */
    override fun invoke(scope: DrawScope) {
        val dimensions = props.dimensions
        val config = props.config
        val isReticleVisible = state.value.showReticle
        if (isReticleVisible) {

            val pointer = this.pointer.value
            val animatedAngle = animatable.value
            val reticleStyle = state.value.reticleStyle

            val pipCenter = getReticleInnerCircleCenter(center, dimensions, animatedAngle)

            val reticleHandleInnerOutlineWidth = dimensions.reticleHandleInnerOutlineWidth
            val reticleHandleStrokeWidth = dimensions.reticleHandleStrokeWidth
            val additionalOutlineWidthPx = dimensions.additionalOutlineWidthPx

            // Draw Reticle Background - Rotate the canvas for the background
            val reticleBackgroundWidthPx = dimensions.reticleBackgroundWidthPx
            val reticleBackgroundLargeCornerRadius =
                dimensions.reticleBackgroundLargeCornerRadius
            val reticleBackgroundSmallCornerRadius =
                dimensions.reticleBackgroundSmallCornerRadius
            // The extra 135 degrees turns the square so that its one small-radius corner, which
            // starts at the bottom-right, ends up pointing the way set by the animated angle. At
            // angle 0 and with clockwise rotation, that corner points toward negative x.
            val rotationAngle = animatedAngle + 135f
            scope.withTransform({
                rotate(degrees = rotationAngle, pivot = pipCenter)
            }) {
                // A square of side `reticleBackgroundWidthPx`, centered on the PiP center.
                val bgRect = Rect(pipCenter, reticleBackgroundWidthPx / 2)
                val backgroundPath = Path().apply {
                    addRoundRect(
                        RoundRect(
                            left = bgRect.left,
                            top = bgRect.top,
                            right = bgRect.right,
                            bottom = bgRect.bottom,
                            topLeftCornerRadius = CornerRadius(reticleBackgroundLargeCornerRadius),
                            topRightCornerRadius = CornerRadius(reticleBackgroundLargeCornerRadius),
                            bottomRightCornerRadius = CornerRadius(reticleBackgroundSmallCornerRadius),
                            bottomLeftCornerRadius = CornerRadius(reticleBackgroundLargeCornerRadius)
                        )
                    )
                }
                // The first pass copies every attribute of the shared framework paint. It runs
                // before the fill, so anything that paint draws sits beneath the background.
                drawIntoCanvas {
                    it.drawPath(
                        backgroundPath,
                        Paint().apply {
                            this.asFrameworkPaint().set(paint)
                        }
                    )
                }
                // The fill comes before the outline stroke, so the stroke stays visible over the
                // fill's edge.
                drawPath(
                    backgroundPath,
                    color = config.reticleBackgroundColor,
                    style = Fill
                )
                drawPath(
                    backgroundPath,
                    color = config.additionalOutlineColor,
                    style = Stroke(width = additionalOutlineWidthPx)
                )
            }

            // --- Draw the inner picture-in-picture (PiP) bitmap ---
            val reticleInnerCircleSize = dimensions.reticleInnerCircleSizePx

            val magnifiedPatchNumPx = config.magnifiedPatchNumPx
            // On-screen size of one sampled bitmap pixel. For example, a 110 px circle showing 11
            // pixels gives 10 px per pixel.
            val innerSquareReticleUnitSize = reticleInnerCircleSize / magnifiedPatchNumPx

            val pipRadius = reticleInnerCircleSize / 2f
            val pipTopLeft = Offset(
                x = pipCenter.x - pipRadius,
                y = pipCenter.y - pipRadius
            )
            // Destination is the square bounding the inner circle. The clip trims it to the
            // circle.
            val dstSize = IntSize(
                reticleInnerCircleSize.roundToInt(),
                reticleInnerCircleSize.roundToInt()
            )

            // Create a circular clip path
            val clipPath = Path().apply {
                addOval(Rect(center = pipCenter, radius = pipRadius))
            }

            // Clip subsequent drawing to the circle
            val previousSize = scope.drawContext.size
            // The save is paired with the restore in `finally`, so the circular clip is removed
            // even if a draw call throws. Without it, the handle would also be clipped.
            scope.drawContext.canvas.save()

            // Calculate the source offset to center the zoom on the current pointer position.
            // The source offset is the top-left corner of the region to sample from the source bitmap.
            val p2SX = pointer.x
            val p2SY = pointer.y
            try {
                scope.drawContext.canvas.clipPath(clipPath)

                val centerSampleX = p2SX.roundToInt()
                val centerSampleY = p2SY.roundToInt()

                // Integer division centers the sample square on the rounded pointer. For a pointer
                // at (100.4, 50.6) with side 11, the center is (100, 51) and the offset is (95,
                // 46).
                val side = magnifiedPatchNumPx
                // Top-left of that area
                val srcOffset = IntOffset(
                    centerSampleX - (side / 2),
                    centerSampleY - (side / 2)
                )
                // First, draw the background color for the PiP area
                scope.drawCircle(
                    color = config.containerColor,
                    radius = pipRadius,
                    center = pipCenter
                )

                // Scales the side-by-side source patch up to the circle's bounding square. This is
                // what produces the magnification.
                scope.drawImage(
                    image = bitmap,
                    srcOffset = srcOffset,
                    srcSize = IntSize(
                        magnifiedPatchNumPx,
                        magnifiedPatchNumPx
                    ),
                    dstOffset = pipTopLeft.round(),
                    dstSize = dstSize,
                )
                // Draw a circle to frame the zoom
                scope.drawPath(
                    clipPath,
                    color = config.reticleOutlineColor,
                    style = Stroke(width = dimensions.reticleInnerCircleOutlineWidth)
                )
                // Draw the pixel grid and center highlight
                scope.drawPixelGridAndCenterHighlight(innerSquareReticleUnitSize, pipTopLeft, pipCenter, props)
            } finally {
                // Restore the drawing clip after the PiP bitmap/grid is rendered
                scope.drawContext.canvas.restore()
                // Puts back the draw size captured before the PiP block, whatever the calls inside
                // it did to the size.
                scope.drawContext.size = previousSize
            }
            // --- Draw the handle ---
            val handleSize = dimensions.reticleHandleSizePx
            val handleIconSize = dimensions.reticleHandleIconSizePx
            // Icon style draws a bitmap at the pointer. Any other style draws a ring at `center`.
            if (reticleStyle == ReticleStyle.Icon) {
                val iconBitmap = config.iconBitmap
                val iconX = pointer.x
                // Places the icon's left edge at the pointer x and its top `handleIconSize` above
                // the pointer y.
                val iconY = pointer.y - handleIconSize

                val iconTopLeft = Offset(iconX, iconY)

                // A copy of the shared paint, tinted so that only the icon's opaque pixels take
                // the shadow color (SrcIn).
                val iconShadowPaint = Paint().apply {
                    this.asFrameworkPaint().set(paint)
                    colorFilter = ColorFilter.tint(
                        color = config.reticleShadowColor,
                        blendMode = BlendMode.SrcIn
                    )
                }

                scope.drawContext.canvas.drawImage(
                    image = iconBitmap,
                    topLeftOffset = iconTopLeft,
                    paint = iconShadowPaint
                )
                // The plain icon goes over its tinted shadow at the same offset.
                scope.drawImage(
                    image = iconBitmap,
                    topLeft = iconTopLeft
                )
            } else {
                val handleRadius = handleSize / 2f
                val handlePosition = center
                val handleCenter = handlePosition

                val handleCenterX = handleCenter.x
                val handleCenterY = handleCenter.y
                // Drawn first with a stroke copy of the shared paint, so that the colored rings
                // below are layered on top of it.
                scope.drawContext.canvas.drawCircle(
                    Offset(handleCenterX, handleCenterY),
                    handleRadius,
                    Paint().apply {
                        this.asFrameworkPaint().set(paint)
                        this.style = PaintingStyle.Stroke
                        this.strokeWidth = reticleHandleStrokeWidth
                    }
                )

                // Sets the inner outline flush against the ring's inner edge. With a radius of 24,
                // a stroke of 4 and an inner width of 2, the radius is 24 − (1 + 2) = 21. That
                // spans 20–22 and meets the ring's inner edge at 22.
                val innerOutlineRadius = handleRadius -
                        (reticleHandleInnerOutlineWidth / 2 + reticleHandleStrokeWidth / 2)

                scope.drawCircle(
                    color = config.reticleOutlineColor,
                    radius = innerOutlineRadius,
                    center = handleCenter,
                    style = Stroke(width = reticleHandleInnerOutlineWidth)
                )
                scope.drawCircle(
                    color = config.reticleBackgroundColor,
                    radius = handleRadius,
                    center = handleCenter,
                    style = Stroke(width = reticleHandleStrokeWidth)
                )
                // Sets the outer outline flush against the ring's outer edge. With a radius of 24,
                // a stroke of 4 and an extra width of 2, the radius is 27. That spans 26–28,
                // beginning where the ring ends.
                scope.drawCircle(
                    color = config.additionalOutlineColor,
                    radius = handleRadius +
                            (reticleHandleStrokeWidth / 2 + additionalOutlineWidthPx / 2),
                    center = handleCenter,
                    style = Stroke(width = additionalOutlineWidthPx)
                )
            }
        }
    }
}

/** Draws the reticle for the given state, through [ReticleDrawAction]. */
internal fun DrawScope.drawReticle(
    bitmap: ImageBitmap,
    center: Offset,
    props: ReticleProps,
    angle: Float,
    paint: android.graphics.Paint,
    state: TouchscreenReticleState,
    pointer: Offset,
) = ReticleDrawAction(bitmap, center, props, Animatable(angle), paint, mutableStateOf(state), mutableStateOf(pointer))(this)
