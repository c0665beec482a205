/*
 * Draws the touchscreen reticle into a DrawScope, and only while the reticle state says to show
 * it. It draws three layers in order. The first is a rounded-square background rotated by the
 * animated angle. The second is a circular magnifier that shows a square patch of the preview
 * bitmap around the reticle point, with a pixel grid on top. The third is either an icon or a ring
 * handle. Each shadow is drawn first with a copy of the shared framework paint, so the colored
 * layer covers it. Every lateinit field must be set before invoke runs.
 */
package com.android.eyedropper.ui.touchscreen

import android.graphics.Paint

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.roundToIntSize

import com.android.eyedropper.ui.utils.ReticleProps

import kotlin.math.roundToInt

import androidx.compose.ui.graphics.Paint as ComposePaint

class ReticleCanvasDrawer : Function1<Any?, Any?> {
  lateinit var reticleProps: ReticleProps

  lateinit var paint: Paint

  lateinit var animatedRotation: Animatable<Float, AnimationVector1D>

  lateinit var previewBitmap: ImageBitmap

  lateinit var reticleState: MutableState<TouchscreenReticleState>

  lateinit var reticleCenter: MutableState<Offset>

  var handleCenter: Offset = Offset.Zero

  override fun invoke(p1: Any?): Any? {
    val reticleDimensions = reticleProps.dimensions
    val scope = p1 as DrawScope
    if (reticleState.value.showReticle) {
      val bitmapPosition = reticleCenter.value
      val animatedAngle = animatedRotation.value
      val reticleStyle = reticleState.value.reticleStyle
      // The magnifier center is derived from the handle center and the animated angle, so it moves
      // as the reticle rotates.
      val reticleCenterCoords = getReticleInnerCircleCenter(handleCenter, reticleDimensions, animatedAngle)
      val reticleHandleInnerOutlineWidth = reticleDimensions.reticleHandleInnerOutlineWidth
      val reticleHandleStrokeWidth = reticleDimensions.reticleHandleStrokeWidth
      val handleAdditionalOutlineWidth = reticleDimensions.additionalOutlineWidthPx
      val reticleInnerCircleSize = reticleDimensions.reticleInnerCircleSizePx
      val config = reticleProps.config
      // The unrotated background has its small-radius corner at bottomRight, so this fixed
      // 135-degree offset, plus the angle, sets where that corner points.
      val rotation = animatedAngle + 135f

      // Reticle background, rotated around the inner circle center
      val backgroundContext = scope.drawContext
      val backgroundSize = backgroundContext.size
      // Saving first lets the restore in finally undo the translate and rotate even if drawing
      // throws. Without it, the magnifier and handle would also be drawn rotated.
      backgroundContext.canvas.save()
      try {
        val canvas = backgroundContext.canvas
        // Translating, rotating and translating back rotates the canvas about the magnifier center
        // instead of the canvas origin.
        canvas.translate(reticleCenterCoords.x, reticleCenterCoords.y)
        canvas.rotate(rotation)
        canvas.translate(-reticleCenterCoords.x, -reticleCenterCoords.y)
        // Rect(center, radius) makes a square with sides of twice the radius, so half the
        // background width gives a square of the full width.
        val outerRectSize = reticleDimensions.reticleBackgroundWidthPx / 2f
        val largeCornerRadius = CornerRadius(reticleDimensions.reticleBackgroundLargeCornerRadius)
        val backgroundPath = Path()
        backgroundPath.addRoundRect(
          RoundRect(
            rect = Rect(center = reticleCenterCoords, radius = outerRectSize),
            topLeft = largeCornerRadius,
            topRight = largeCornerRadius,
            bottomRight = CornerRadius(reticleDimensions.reticleBackgroundSmallCornerRadius),
            bottomLeft = largeCornerRadius,
          )
        )
        val shadowPaint = ComposePaint()
        // Paint.set copies the shared paint's settings into a new paint, so the shared paint is
        // never changed here.
        shadowPaint.asFrameworkPaint().set(paint)
        scope.drawContext.canvas.drawPath(backgroundPath, shadowPaint)
        scope.drawPath(backgroundPath, config.reticleBackgroundColor)
        scope.drawPath(
          backgroundPath,
          config.additionalOutlineColor,
          style = Stroke(width = handleAdditionalOutlineWidth),
        )
      } finally {
        backgroundContext.canvas.restore()
        backgroundContext.size = backgroundSize
      }

      val magnifiedPatchNumPx = config.magnifiedPatchNumPx
      // For example, a 100 px inner circle with a 10-pixel patch gives 10 screen pixels for each
      // bitmap pixel.
      val pixelSize = reticleInnerCircleSize / magnifiedPatchNumPx
      val innerRadius = reticleInnerCircleSize / 2f
      val displayImageOffset = Offset(reticleCenterCoords.x - innerRadius, reticleCenterCoords.y - innerRadius)
      val displayImageSize = Size(reticleInnerCircleSize, reticleInnerCircleSize).roundToIntSize()
      val reticleHandlePath = Path()
      val innerRect = Rect(center = reticleCenterCoords, radius = innerRadius)
      // The oval inside a square is a circle, so the clip keeps the patch, outline and grid inside
      // the magnifier.
      reticleHandlePath.addOval(innerRect, Path.Direction.CounterClockwise)
      val clipContext = scope.drawContext
      val clipSize = clipContext.size
      clipContext.canvas.save()
      try {
        clipContext.canvas.clipPath(reticleHandlePath)
        // Integer division. With an odd count such as 11, halfPatch is 5, so the source spans x -
        // 5 to x + 5 and the reticle pixel sits in the middle.
        val halfPatch = magnifiedPatchNumPx / 2
        val srcOffset = IntOffset(
          bitmapPosition.x.roundToInt() - halfPatch,
          bitmapPosition.y.roundToInt() - halfPatch,
        )
        // The container color fills the circle before the image is drawn, so it lies underneath
        // the patch.
        scope.drawCircle(config.containerColor, innerRadius, reticleCenterCoords)
        // Scales the magnifiedPatchNumPx-square source patch up to the inner circle's size, with
        // both the position and the size rounded to whole pixels.
        scope.drawImage(
          image = previewBitmap,
          srcOffset = srcOffset,
          srcSize = IntSize(magnifiedPatchNumPx, magnifiedPatchNumPx),
          dstOffset = displayImageOffset.round(),
          dstSize = displayImageSize,
        )
        scope.drawPath(
          reticleHandlePath,
          config.reticleOutlineColor,
          style = Stroke(width = reticleDimensions.reticleInnerCircleOutlineWidth),
        )
        // The grid is drawn last inside the clip, so its lines lie over the magnified image.
        scope.drawPixelGridAndCenterHighlight(pixelSize, displayImageOffset, reticleCenterCoords, reticleProps)
      } finally {
        clipContext.canvas.restore()
        clipContext.size = clipSize
      }

      val reticleIconSize = reticleDimensions.reticleHandleIconSizePx
      if (reticleStyle == ReticleStyle.Icon) {
        val iconBitmap = config.iconBitmap
        // Positions the icon so its bottom-left corner sits on the reticle point.
        val iconTopLeft = Offset(bitmapPosition.x, bitmapPosition.y - reticleIconSize)
        val canvas = scope.drawContext.canvas
        val shadowPaint = ComposePaint()
        shadowPaint.asFrameworkPaint().set(paint)
        // SrcIn replaces the color of every opaque icon pixel with the shadow color, so the icon's
        // own outline serves as the shadow.
        shadowPaint.colorFilter = BlendModeColorFilter(config.reticleShadowColor, BlendMode.SrcIn)
        canvas.drawImage(iconBitmap, iconTopLeft, shadowPaint)
        scope.drawImage(iconBitmap, iconTopLeft)
      } else {
        // The ring is three strokes that touch one another. For example, handle size 48 (radius
        // 24), stroke 4 and both outline widths 2 give an inner outline at radius 21 spanning
        // 20–22, the main ring spanning 22–26, and an outer outline at radius 27 spanning 26–28.
        val handleRadius = reticleDimensions.reticleHandleSizePx / 2f
        val halfStrokeWidth = reticleHandleStrokeWidth / 2f
        val canvas = scope.drawContext.canvas
        val shadowPaint = ComposePaint()
        shadowPaint.asFrameworkPaint().set(paint)
        // The shadow is stroked at the main ring's width and radius, so it matches the ring
        // instead of filling a disc.
        shadowPaint.style = PaintingStyle.Stroke
        shadowPaint.strokeWidth = reticleHandleStrokeWidth
        canvas.drawCircle(handleCenter, handleRadius, shadowPaint)
        scope.drawCircle(
          color = config.reticleOutlineColor,
          radius = handleRadius - (reticleHandleInnerOutlineWidth / 2f + halfStrokeWidth),
          center = handleCenter,
          style = Stroke(width = reticleHandleInnerOutlineWidth),
        )
        scope.drawCircle(
          color = config.reticleBackgroundColor,
          radius = handleRadius,
          center = handleCenter,
          style = Stroke(width = reticleHandleStrokeWidth),
        )
        scope.drawCircle(
          color = config.additionalOutlineColor,
          radius = handleRadius + (halfStrokeWidth + handleAdditionalOutlineWidth / 2f),
          center = handleCenter,
          style = Stroke(width = handleAdditionalOutlineWidth),
        )
      }
    }
    return Unit
  }
}
