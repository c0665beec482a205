/*
 * Draws the touchscreen eyedropper reticle over a screenshot and turns drags, hover moves, taps,
 * keys and arrow presses into calls on the view model. TouchscreenReticle collects the model's UI
 * state, pointer position and screenshot, builds ReticleProps from resources, and hands the model
 * its dimensions on first composition. The reticle's inner circle sits at a fixed distance from
 * the handle along an angle that AnimateReticleAngle tweens toward the current direction.
 * getReticleInnerCircleCenter turns that angle into a point, and both the Controls panel (through
 * calculateControlsOffset) and the four ArrowButtons are positioned from it.
 * drawPixelGridAndCenterHighlight draws the grid and center-pixel outline over a magnified patch.
 */
package com.android.eyedropper.ui.touchscreen

import android.graphics.Canvas
import android.view.KeyEvent
import android.view.PointerIcon
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.core.graphics.createBitmap
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.eyedropper.R
import com.android.eyedropper.ui.utils.ReticleConfig
import com.android.eyedropper.ui.utils.ReticleDimensions
import com.android.eyedropper.ui.utils.ReticleDirection
import com.android.eyedropper.ui.utils.ReticleDirectionButton
import com.android.eyedropper.ui.utils.ReticleProps
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Drives the shared Animatable toward direction.toAngle() with a tween whose length comes from an
 * integer resource. The LaunchedEffect is keyed on direction, so a direction change cancels the
 * running coroutine and starts a new animation from whatever angle the animatable has reached. If
 * the direction is unchanged, nothing restarts. The caller reads animatable.value, so each
 * animation frame updates the reticle at the intermediate angle.
 */
@Composable
fun AnimateReticleAngle(
    direction: ReticleDirection,
    animatable: Animatable<Float, AnimationVector1D>,
) {
    val animationDurationMs =
        LocalResources.current.getInteger(R.integer.reticle_animation_duration_ms)
    LaunchedEffect(direction) {
        animatable.animateTo(direction.toAngle(), tween(durationMillis = animationDurationMs))
    }
}

/**
 * One circular clickable icon whose center is placed radius pixels from center along
 * info.direction. A tap calls onClick and a long press calls onLongClick. The offset is in pixels
 * relative to the parent's top-left, so the caller must pass a center in that same coordinate
 * space and align the button at TopStart.
 */
@Composable
fun ArrowButton(
    info: ArrowInfo,
    center: Offset,
    radius: Int,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    iconColor: Color,
    modifier: Modifier,
) {
    // Remembered so the press state shown by the indication survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val buttonSize = dimensionResource(R.dimen.icon_button_size)
    val iconSize = dimensionResource(R.dimen.icon_size)
    Box(
        modifier =
            modifier
                .size(buttonSize)
                .testTag(info.testTag)
                .absoluteOffset {
                    // Place the button on the ring around the center, in the arrow's direction.
                    val directionOffset =
                        when (info.direction) {
                            ReticleDirectionButton.UP -> Offset(0f, -radius.toFloat())
                            ReticleDirectionButton.DOWN -> Offset(0f, radius.toFloat())
                            ReticleDirectionButton.LEFT -> Offset(-radius.toFloat(), 0f)
                            ReticleDirectionButton.RIGHT -> Offset(radius.toFloat(), 0f)
                        }
                    // Subtracting half the button size turns the ring point into the box's
                    // top-left corner, so the box ends up centered on it. Example: center (300,
                    // 400), radius 80, 48 px button, UP gives (300 + 0 - 24, 400 - 80 - 24) =
                    // (276, 296).
                    val halfButtonSizePx = buttonSize.toPx() / 2
                    IntOffset(
                        (center.x + directionOffset.x - halfButtonSizePx).roundToInt(),
                        (center.y + directionOffset.y - halfButtonSizePx).roundToInt(),
                    )
                }
                .clip(CircleShape)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    role = Role.Button,
                    onLongClick = onLongClick,
                    onClick = onClick,
                ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            info.icon,
            stringResource(info.contentDescriptionRes),
            Modifier.size(iconSize),
            tint = iconColor,
        )
    }
}

/**
 * Lays out the up, down, left and right buttons, all anchored at the overlay's top-left so their
 * absolute offsets map directly onto center. A tap reports onArrowMove(direction, false) and a
 * long press reports onArrowMove(direction, true); the Boolean is the only difference between the
 * two.
 */
@Composable
fun ArrowButtonsOverlay(
    modifier: Modifier,
    center: Offset,
    radius: Int,
    onArrowMove: (ReticleDirectionButton, Boolean) -> Unit,
    iconColor: Color,
) {
    val arrowInfos =
        listOf(
            ArrowInfo(
                ReticleDirectionButton.UP,
                Icons.Filled.KeyboardArrowUp,
                R.string.color_picker_move_up_button_text,
                "up",
            ),
            ArrowInfo(
                ReticleDirectionButton.DOWN,
                Icons.Filled.KeyboardArrowDown,
                R.string.color_picker_move_down_button_text,
                "down",
            ),
            ArrowInfo(
                ReticleDirectionButton.LEFT,
                Icons.Filled.KeyboardArrowLeft,
                R.string.color_picker_move_left_button_text,
                "left",
            ),
            ArrowInfo(
                ReticleDirectionButton.RIGHT,
                Icons.Filled.KeyboardArrowRight,
                R.string.color_picker_move_right_button_text,
                "right",
            ),
        )
    Box(modifier) {
        for (info in arrowInfos) {
            ArrowButton(
                info,
                center,
                radius,
                onClick = { onArrowMove(info.direction, false) },
                onLongClick = { onArrowMove(info.direction, true) },
                iconColor,
                Modifier.align(Alignment.TopStart),
            )
        }
    }
}

/**
 * Shows cancel then apply, left to right. Each button wraps its extra modifier in composed so it
 * holds its own focused flag. It draws an added circular outline in the theme's primary color only
 * while focus is reported on it. onCancel and onApply are passed straight through as click
 * handlers.
 */
@Composable
fun ControlButtons(onApply: () -> Unit, onCancel: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val cancelHighlightColor = MaterialTheme.colorScheme.primary
        FilledIconButton(
            onClick = onCancel,
            modifier =
                Modifier
                    .padding(dimensionResource(R.dimen.controls_padding_small))
                    .size(dimensionResource(R.dimen.controls_icon_button_size))
                    .testTag("cancel")
                    .composed {
                        // Outline the button while it has focus.
                        var focused by remember { mutableStateOf(false) }
                        val outlineWidth = dimensionResource(R.dimen.additional_outline_width)
                        Modifier
                            .onFocusChanged { focused = it.isFocused }
                            .then(
                                if (focused) {
                                    Modifier.border(outlineWidth, cancelHighlightColor, CircleShape)
                                } else {
                                    Modifier
                                }
                            )
                    },
        ) {
            Icon(Icons.Filled.Close, stringResource(android.R.string.cancel))
        }
        val applyHighlightColor = MaterialTheme.colorScheme.primary
        FilledIconButton(
            onClick = onApply,
            modifier =
                Modifier
                    .padding(dimensionResource(R.dimen.controls_padding_small))
                    .size(dimensionResource(R.dimen.controls_icon_button_size))
                    .testTag("apply")
                    .composed {
                        // Outline the button while it has focus.
                        var focused by remember { mutableStateOf(false) }
                        val outlineWidth = dimensionResource(R.dimen.additional_outline_width)
                        Modifier
                            .onFocusChanged { focused = it.isFocused }
                            .then(
                                if (focused) {
                                    Modifier.border(outlineWidth, applyHighlightColor, CircleShape)
                                } else {
                                    Modifier
                                }
                            )
                    },
        ) {
            Icon(Icons.Filled.Check, stringResource(android.R.string.ok))
        }
    }
}

/**
 * A rounded, elevated, outlined panel that always shows a circular swatch filled with
 * hoveredColor. The cancel and apply buttons follow it only when showControls is true, so the
 * panel's width depends on that flag. onSendColor and onAbort become ControlButtons' apply and
 * cancel handlers.
 */
@Composable
fun Controls(
    showControls: Boolean,
    hoveredColor: Color,
    onSendColor: () -> Unit,
    onAbort: () -> Unit,
    outlineColor: Color,
    modifier: Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.controls_corner_radius)),
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
        shadowElevation = dimensionResource(R.dimen.controls_shadow_elevation),
        border = BorderStroke(dimensionResource(R.dimen.additional_outline_width), outlineColor),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Preview of the color under the reticle.
            Box(
                Modifier
                    .padding(dimensionResource(R.dimen.controls_padding_small))
                    .size(dimensionResource(R.dimen.controls_icon_button_size))
                    .clip(CircleShape)
                    .background(hoveredColor)
            )
            if (showControls) {
                ControlButtons(onSendColor, onAbort)
            }
        }
    }
}

/**
 * Full-screen picker that draws the reticle on a focusable canvas. While showReticle is set, it
 * also overlays the control panel and arrow buttons at the inner circle's current center. Key
 * events go first to onDispatchKeyEvent and reach model.onKeyEvent only when that returns false.
 */
@Composable
fun TouchscreenReticle(
    modifier: Modifier = Modifier,
    model: TouchscreenViewModel,
    onDispatchKeyEvent: (KeyEvent) -> Boolean,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val view = LocalView.current

    val uiState by model.uiState.collectAsStateWithLifecycle()
    val bitmapPointerPosition by model.bitmapPointerPosition.collectAsStateWithLifecycle()
    // While imageBitmap is null the function returns here, so nothing below runs, including the
    // focus request at the end. It composes again once the flow emits a bitmap.
    val screenshotImageBitmap =
        model.imageBitmap.collectAsStateWithLifecycle().value ?: return
    val screenshotBitmapWidth = screenshotImageBitmap.asAndroidBitmap().width
    val screenshotBitmapHeight = screenshotImageBitmap.asAndroidBitmap().height

    val selectedColor = MaterialTheme.colorScheme.onSurface
    // Packs both bitmap sides into one Long, with width in the high 32 bits and height in the low
    // 32; the mask stops the height's sign bits spilling upward. Example: 1080 x 2400 gives 1080 ×
    // 4294967296 + 2400 = 4638564682080. The packed value goes to model.onPointerMoved with every
    // drag step.
    val bitmapSize =
        (screenshotBitmapWidth.toLong() shl Int.SIZE_BITS) or (screenshotBitmapHeight.toLong() and 0xFFFFFFFF)
    val resources = context.resources
    val theme = context.theme
    val colorScheme = MaterialTheme.colorScheme
    val outlineColor = colorScheme.outlineVariant
    val backgroundColor = colorScheme.surfaceContainerHigh
    val containerColor = colorScheme.surfaceVariant

    // Rasterizes the eyedropper drawable into a bitmap at its intrinsic size so the draw code can
    // take it as an ImageBitmap. The key is a constant, so this runs once while the composable
    // stays in composition. The !! throws if the drawable cannot be loaded.
    val iconBitmap =
        remember(R.drawable.ic_eyedropper_icon) {
            val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_eyedropper_icon)!!
            val bitmap =
                createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight).also {
                    val canvas = Canvas(it)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                }
            bitmap.asImageBitmap()
        }
    // Holds all pixel sizes and colors for drawing, rebuilt only when density, resources, theme,
    // color scheme or icon change. getDimension already returns pixels scaled for the display
    // density, so no dp conversion follows. The colors taken from the color scheme above are
    // covered by the colorScheme key.
    val reticleProps =
        remember(density, resources, theme, colorScheme, iconBitmap) {
            val reticleBackgroundWidthPx =
                resources.getDimension(R.dimen.reticle_magnify_view_background_width)
            val reticleBackgroundLargeCornerRadius =
                resources.getDimension(R.dimen.reticle_background_large_corner_radius)
            val reticleBackgroundSmallCornerRadius =
                resources.getDimension(R.dimen.reticle_background_small_corner_radius)
            val reticleInnerCircleSizePx =
                resources.getDimension(R.dimen.reticle_magnify_view_inner_circle_size)
            val reticleInnerCircleBorderWidth =
                resources.getDimension(R.dimen.reticle_inner_circle_outline_width)
            val reticleHandleInnerOutlineWidth =
                resources.getDimension(R.dimen.reticle_handle_inner_outline_width)
            val reticlePixelBorderWidth =
                resources.getDimension(R.dimen.reticle_pixel_border_width)
            val reticleCenterPixelHighlightCornerRadius =
                resources.getDimension(R.dimen.reticle_center_pixel_highlight_corner_radius)
            val reticleCenterPixelHighlightStrokeWidth =
                resources.getDimension(R.dimen.reticle_center_pixel_highlight_stroke_width)
            val reticleHandleStrokeWidth =
                resources.getDimension(R.dimen.reticle_handle_stroke_width)
            val reticleRingWidthPx =
                resources.getDimension(R.dimen.reticle_magnify_view_outer_ring_width)
            val handleMarginTopPx =
                resources.getDimension(R.dimen.reticle_handle_view_margin_top)
            val controlPanelVerticalOffsetPx =
                resources.getDimension(R.dimen.control_panel_vertical_offset)
            val controlsHeightPx =
                resources.getDimension(R.dimen.controls_height)
            val reticleHandleSizePx =
                resources.getDimension(R.dimen.reticle_handle_size)
            val reticleHandleIconSizePx =
                resources.getDimension(R.dimen.reticle_handle_icon_size)
            val reticleShadowRadiusPx =
                resources.getDimension(R.dimen.reticle_shadow_radius)
            val reticleShadowDyPx =
                resources.getDimension(R.dimen.reticle_shadow_dy)
            val additionalOutlineWidthPx =
                resources.getDimension(R.dimen.additional_outline_width)

            val dimensions =
                ReticleDimensions().apply {
                    this.reticleBackgroundWidthPx = reticleBackgroundWidthPx
                    this.reticleBackgroundLargeCornerRadius = reticleBackgroundLargeCornerRadius
                    this.reticleBackgroundSmallCornerRadius = reticleBackgroundSmallCornerRadius
                    this.reticleInnerCircleSizePx = reticleInnerCircleSizePx
                    this.reticleInnerCircleOutlineWidth = reticleInnerCircleBorderWidth
                    this.reticleHandleInnerOutlineWidth = reticleHandleInnerOutlineWidth
                    this.reticlePixelBorderWidth = reticlePixelBorderWidth
                    this.reticleCenterPixelHighlightCornerRadius =
                        reticleCenterPixelHighlightCornerRadius
                    this.reticleCenterPixelHighlightStrokeWidth =
                        reticleCenterPixelHighlightStrokeWidth
                    this.reticleHandleStrokeWidth = reticleHandleStrokeWidth
                    this.reticleRingWidthPx = reticleRingWidthPx
                    this.handleMarginTopPx = handleMarginTopPx
                    this.controlPanelVerticalOffsetPx = controlPanelVerticalOffsetPx
                    this.controlsHeightPx = controlsHeightPx
                    this.reticleHandleSizePx = reticleHandleSizePx
                    this.reticleHandleIconSizePx = reticleHandleIconSizePx
                    this.reticleShadowRadiusPx = reticleShadowRadiusPx
                    this.reticleShadowDyPx = reticleShadowDyPx
                    this.additionalOutlineWidthPx = additionalOutlineWidthPx
                }

            val magnifiedPatchNumPx =
                resources.getInteger(R.integer.touchscreen_magnified_patch_num_px)
            val keyMoveAmountPx =
                resources.getInteger(R.integer.key_move_amount_px)
            val reticleShadowColor =
                Color(resources.getColor(R.color.reticle_shadow_color, theme))

            val config =
                ReticleConfig().apply {
                    this.magnifiedPatchNumPx = magnifiedPatchNumPx
                    this.keyMoveAmountPx = keyMoveAmountPx
                    this.containerColor = containerColor
                    this.reticleOutlineColor = selectedColor
                    this.additionalOutlineColor = outlineColor
                    this.reticleBackgroundColor = backgroundColor
                    this.reticleShadowColor = reticleShadowColor
                    this.iconBitmap = iconBitmap
                }

            ReticleProps().apply {
                this.dimensions = dimensions
                this.config = config
            }
        }
    val dimensions = reticleProps.dimensions

    // Reads the flow's current value directly rather than the collected state.
    val pointerPosition = model.bitmapPointerPosition.value

    // The model receives the dimensions only on the first composition where it has none. If a
    // pointer position already exists, the reticle direction is recomputed right away. Later
    // rebuilds of reticleProps do not replace what the model holds.
    if (model.reticleDimensions == null) {
        model.reticleDimensions = dimensions

        if (pointerPosition != Offset.Unspecified) {
            model.updateReticleDirection(pointerPosition)
        }
    }

    val numPatchPixels = reticleProps.config.magnifiedPatchNumPx
    // Throws IllegalArgumentException when either side of the screenshot is smaller than the
    // magnified patch. Example: with a 9-pixel patch, an 8 x 2000 bitmap fails and a 9 x 9 bitmap
    // passes.
    require(
        screenshotBitmapWidth >= numPatchPixels && screenshotBitmapHeight >= numPatchPixels
    ) {
        "ScreenshotBitmap must be at least ${numPatchPixels}x${numPatchPixels} to draw the reticle, but received " +
            "${screenshotBitmapWidth}x${screenshotBitmapHeight}"
    }

    // Starts at the current direction's angle so the first frame shows no sweep. It is remembered
    // so the angle survives recomposition and only later direction changes animate.
    val animatableAngle = remember { Animatable(uiState.reticleDirection.toAngle()) }
    AnimateReticleAngle(
        direction = uiState.reticleDirection,
        animatable = animatableAngle,
    )

    val handleHotspot = bitmapPointerPosition

    val reticleStyle = uiState.reticleStyle
    // Handle style centers on the pointer itself, while Icon style shifts right by half the icon
    // size. Example: a 48 px icon and pointer (200, 300) give handle center (224, 300).
    val handleCenter =
        handleHotspot +
            when (reticleStyle) {
                ReticleStyle.Handle -> Offset.Zero
                ReticleStyle.Icon -> Offset(reticleProps.dimensions.reticleHandleIconSizePx / 2, 0f)
            }
    // Uses the animated angle, so the controls and arrow buttons placed from this point follow the
    // reticle as it swings.
    val innerCircleCenter =
        getReticleInnerCircleCenter(
            handleCenter,
            reticleProps.dimensions,
            animatableAngle.value,
        )

    val focusRequester = remember { FocusRequester() }
    // Reads the same integer resource as config.keyMoveAmountPx. Hardware keys use this Float
    // copy, while the arrow buttons use the Int from config.
    val keyMoveAmount =
        LocalResources.current.getInteger(R.integer.key_move_amount_px).toFloat()

    // TYPE_NULL is the system pointer icon with no bitmap. It is wrapped once for Compose's
    // pointerHoverIcon and is also set directly on the view on each hover move below.
    val systemPointerIcon = remember {
        PointerIcon.getSystemIcon(context, PointerIcon.TYPE_NULL)
    }
    val insidePointerIcon = remember {
        androidx.compose.ui.input.pointer.PointerIcon(systemPointerIcon)
    }

    // A framework paint carrying a shadow layer offset only vertically, with the radius, offset
    // and color taken from reticleProps. It is built once per reticleProps and handed to
    // drawReticle.
    val paint =
        remember(reticleProps) {
            Paint().asFrameworkPaint().apply {
                color = Color.Black.toArgb()
                setShadowLayer(
                    reticleProps.dimensions.reticleShadowRadiusPx,
                    0f,
                    reticleProps.dimensions.reticleShadowDyPx,
                    reticleProps.config.reticleShadowColor.toArgb(),
                )
            }
        }

    val pickerDescription = stringResource(R.string.color_picker_description)
    Box(modifier = modifier.fillMaxSize()) {
        // Order matters in this chain. onPreviewKeyEvent sees a key before onKeyEvent, so when
        // onDispatchKeyEvent returns true, model.onKeyEvent is skipped. focusRequester comes
        // before focusable so that requestFocus targets this canvas's focus node.
        val canvasModifier =
            Modifier
                .fillMaxSize()
                .testTag("canvas")
                .semantics { contentDescription = pickerDescription }
                .onPreviewKeyEvent { onDispatchKeyEvent(it.nativeKeyEvent) }
                .pointerInput(Unit) {
                    // Each drag step adds the delta to the current pointer position and passes it
                    // with the packed bitmap size to the model. Consuming the change marks it as
                    // handled for other detectors. Focus is requested at drag start so later key
                    // presses reach the canvas.
                    detectDragGestures(onDragStart = { focusRequester.requestFocus() }) { change, dragAmount ->
                        change.consume()
                        model.onPointerMoved(bitmapPointerPosition + dragAmount, bitmapSize)
                    }
                }
                .pointerHoverIcon(insidePointerIcon)
                .pointerInput(Unit) {
                    awaitPointerEventScope {
                        while (true) {
                            // Loops for as long as this pointerInput lives. Only hover moves, with
                            // no finger or button down, are handled; pressed moves are drags. Only
                            // the first pointer's position is used.
                            val event = awaitPointerEvent()
                            if (event.type == PointerEventType.Move && !event.changes.first().pressed) {
                                focusRequester.requestFocus()
                                // Reasserts the empty icon on the view for every hover move. The
                                // model receives the position in this canvas's local pixels.
                                view.pointerIcon = systemPointerIcon
                                model.onHover(event.changes.first().position)
                            }
                        }
                    }
                }
                .pointerInput(uiState.inputMode) {
                    detectTapGestures {
                        focusRequester.requestFocus()
                        model.onTap(it, uiState.inputMode)
                    }
                }
                .onKeyEvent { model.onKeyEvent(it, keyMoveAmount, bitmapPointerPosition) }
                .focusRequester(focusRequester)
                .focusable()
        // All reticle painting happens in drawReticle, using the screenshot, handle center, props,
        // current angle, shadow paint, UI state and pointer position. This canvas also carries all
        // of the input handling above.
        Canvas(canvasModifier) {
            drawReticle(
                screenshotImageBitmap,
                handleCenter,
                reticleProps,
                animatableAngle.value,
                paint,
                uiState,
                bitmapPointerPosition,
            )
        }
        if (uiState.showReticle) {
            // Radius of the ring the arrows sit on, half of the inner circle size plus the ring
            // width. Example: a 120 px circle and a 24 px ring give (120 + 24) / 2 = 72.
            val innerHoleRadiusPx =
                ((reticleProps.dimensions.reticleInnerCircleSizePx +
                    reticleProps.dimensions.reticleRingWidthPx) / 2).roundToInt()
            val keyMoveAmountPx = reticleProps.config.keyMoveAmountPx
            // Passes the button's direction and long-press flag through unchanged, with the
            // configured step and current pointer position.
            val onArrowMoveHandler = { direction: ReticleDirectionButton, isLongPress: Boolean ->
                model.onArrowMove(direction, isLongPress, keyMoveAmountPx, bitmapPointerPosition)
            }
            // Starts at zero and is filled in by onSizeChanged after the first measure. The
            // absoluteOffset block reads it during placement, so the panel is first placed as if
            // it had zero size. It is then moved once its real size is known.
            val controlsSize = remember { mutableStateOf(IntSize.Zero) }
            val showControls = uiState.showControls
            val hoveredColor = Color(uiState.hoveredColor)
            // Both handlers do nothing while the model has no callback set.
            val onSendColor = { model.sendColorResult?.invoke() ?: Unit }
            val onAbort = { model.sendAbortResult?.invoke() ?: Unit }
            val outlineColor = reticleProps.config.additionalOutlineColor
            Controls(
                showControls,
                hoveredColor,
                onSendColor,
                onAbort,
                outlineColor,
                Modifier
                    .align(Alignment.Center)
                    .onSizeChanged { controlsSize.value = it }
                    .absoluteOffset {
                        calculateControlsOffset(
                            uiState.reticleDirection,
                            innerCircleCenter,
                            controlsSize.value,
                            reticleProps.dimensions,
                        )
                    },
            )
            val arrowButtonsContainerModifier =
                Modifier.fillMaxSize().testTag("arrowButtonsOverlay")

            ArrowButtonsOverlay(
                modifier = arrowButtonsContainerModifier,
                center = innerCircleCenter,
                radius = innerHoleRadiusPx,
                onArrowMove = onArrowMoveHandler,
                iconColor = reticleProps.config.reticleOutlineColor,
            )
        }
    }

    // Requests focus once, when the composable first gets this far, so key events reach the canvas
    // without a prior touch. If the early return above ran, this effect is not launched until a
    // bitmap arrives.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

/**
 * Returns the control panel's top-left in pixels, in the same space as innerCircleCenter, a
 * vertical gap outside the reticle background. Example: TOP_LEFT, center (500, 800), background
 * 200, panel 300 x 60, gap 16 gives y = 800 - 100 - 60 - 16 = 624. x starts at 500 - 150 = 350,
 * but the right edge 650 passes 500 + 100 = 600, so x becomes 300.
 */
fun calculateControlsOffset(
    direction: ReticleDirection,
    innerCircleCenter: Offset,
    controlsSize: IntSize,
    dimensions: ReticleDimensions,
): IntOffset {
    // Controls go below the reticle for the bottom directions and above it otherwise.
    val y =
        if (direction != ReticleDirection.BOTTOM_LEFT && direction != ReticleDirection.BOTTOM_RIGHT) {
            // Subtracting the panel height puts the panel's bottom edge, not its top, at the gap
            // above the background.
            innerCircleCenter.y - dimensions.reticleBackgroundWidthPx / 2f - controlsSize.height -
                dimensions.controlPanelVerticalOffsetPx
        } else {
            // Below the reticle the top edge itself sits the gap under the background, so the
            // height is not needed.
            innerCircleCenter.y + dimensions.reticleBackgroundWidthPx / 2f +
                dimensions.controlPanelVerticalOffsetPx
        }
    // controlsSize.width / 2 is integer division; a 301 px panel gives 150.
    var x = innerCircleCenter.x - controlsSize.width / 2
    val halfBackgroundWidth = dimensions.reticleBackgroundWidthPx / 2f
    // Keep the controls within the horizontal bounds of the reticle background.
    when (direction) {
        // Left-facing directions only cap the right edge, and right-facing ones only raise the
        // left edge. Any other direction keeps the centered x. A panel wider than the background
        // is therefore clamped on one side only.
        ReticleDirection.TOP_LEFT, ReticleDirection.BOTTOM_LEFT -> {
            val maxRight = innerCircleCenter.x + halfBackgroundWidth
            if (x + controlsSize.width > maxRight) {
                x = maxRight - controlsSize.width
            }
        }
        ReticleDirection.TOP_RIGHT, ReticleDirection.BOTTOM_RIGHT -> {
            val minLeft = innerCircleCenter.x - halfBackgroundWidth
            if (x < minLeft) {
                x = minLeft
            }
        }
        else -> {}
    }
    return IntOffset(x.roundToInt(), y.roundToInt())
}

/**
 * Draws magnifiedPatchNumPx - 1 vertical and horizontal lines at multiples of pixelSize from
 * topLeft, each spanning the inner circle's size. It then strokes a rounded square one pixelSize
 * wide, centered on center. Example: patch 5 and pixelSize 24 give lines at 24, 48, 72 and 96 px
 * from topLeft. With a patch of 1 or less no lines are drawn, but the highlight still is.
 */
fun DrawScope.drawPixelGridAndCenterHighlight(
    pixelSize: Float,
    topLeft: Offset,
    center: Offset,
    reticleProps: ReticleProps,
) {
    val dimensions = reticleProps.dimensions
    val innerCircleSizePx = dimensions.reticleInnerCircleSizePx
    val config = reticleProps.config
    val magnifiedPatchNumPx = config.magnifiedPatchNumPx
    for (i in 1 until magnifiedPatchNumPx) {
        val lineOffset = i * pixelSize
        drawLine(
            config.reticleOutlineColor,
            Offset(topLeft.x + lineOffset, topLeft.y),
            Offset(topLeft.x + lineOffset, topLeft.y + innerCircleSizePx),
            dimensions.reticlePixelBorderWidth,
        )
        drawLine(
            config.reticleOutlineColor,
            Offset(topLeft.x, topLeft.y + lineOffset),
            Offset(topLeft.x + innerCircleSizePx, topLeft.y + lineOffset),
            dimensions.reticlePixelBorderWidth,
        )
    }
    val halfPixelSize = pixelSize / 2f
    val cornerRadius = dimensions.reticleCenterPixelHighlightCornerRadius
    drawRoundRect(
        color = config.reticleOutlineColor,
        topLeft = Offset(center.x - halfPixelSize, center.y - halfPixelSize),
        size = Size(pixelSize, pixelSize),
        cornerRadius = CornerRadius(cornerRadius, cornerRadius),
        style = Stroke(width = dimensions.reticleCenterPixelHighlightStrokeWidth),
    )
}

/**
 * Places the inner circle along angle, in degrees, at a distance of half the handle size, plus
 * half the background's diagonal, plus the top margin. Screen y points down, so 90 degrees lies
 * straight below the handle. Example: handle 40, background 200, margin 10 give 20 + 141.42 + 10 =
 * 171.42, so at angle 0 the center is (hx + 171.42, hy).
 */
fun getReticleInnerCircleCenter(
    handleCenter: Offset,
    dimensions: ReticleDimensions,
    angle: Float,
): Offset {
    val backgroundDistance =
        dimensions.reticleBackgroundWidthPx * sqrt(2.0).toFloat() / 2f + dimensions.handleMarginTopPx
    val distance = dimensions.reticleHandleSizePx / 2f + backgroundDistance
    val angleRadians = Math.toRadians(angle.toDouble())
    return Offset(
        cos(angleRadians).toFloat() * distance + handleCenter.x,
        distance * sin(angleRadians).toFloat() + handleCenter.y,
    )
}
