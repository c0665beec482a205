/*
 * Builds a modifier that tracks the element's focus and draws a ring around it while it is
 * focused, working directly on the Composer. Inside one replace group it remembers a focus flag
 * and a focus callback only once. It then reads the ring sizes from resources and keeps a
 * FocusRingDrawer until any size or the colour changes. The remembered slots are read in sequence,
 * so this order must stay the same on every call.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalContext
import com.android.eyedropper.R

/** Tracks focus of the modified element and draws a ring around it while it is focused. */
class ReticleFocusRingModifier(private val color: Color) : (Modifier, Composer, Int) -> Modifier {
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceGroup(197707784)
        var isFocused = composer.rememberedValue()
        // Composer.Empty means the slot has not been filled yet, so the flag is created on the
        // first composition only.
        if (isFocused === Composer.Empty) {
            isFocused = mutableStateOf(false)
            composer.updateRememberedValue(isFocused)
        }
        val isFocusedState = isFocused as MutableState<Boolean>
        val resources = composer.consume(LocalContext).resources
        val strokeWidth = resources.getDimension(R.dimen.focus_ring_stroke_width)
        val inset = resources.getDimension(R.dimen.focus_ring_inset)
        // This is half the icon button size, so the ring wraps a button of that size.
        val radius = resources.getDimension(R.dimen.controls_icon_button_size) / 2.0f
        var focusCallback = composer.rememberedValue()
        if (focusCallback === Composer.Empty) {
            // Kind 0 makes the callback write FocusState.isFocused into the same state that the
            // drawer reads.
            focusCallback = ReticleStateCallback(0, isFocusedState)
            composer.updateRememberedValue(focusCallback)
        }
        val focusedModifier = modifier.onFocusChanged(focusCallback as (FocusState) -> Unit)
        // The infix or does not short-circuit, so every changed call records its input; skipping
        // some calls would shift the later slots.
        val inputsChanged = composer.changed(radius) or composer.changed(inset) or
            composer.changed(strokeWidth) or composer.changed(color.value.toLong())
        var drawFocusRing = composer.rememberedValue()
        if (inputsChanged || drawFocusRing === Composer.Empty) {
            drawFocusRing = FocusRingDrawer(radius, inset, strokeWidth, color, isFocusedState)
            composer.updateRememberedValue(drawFocusRing)
        }
        val modifierResult = focusedModifier.drawWithContent(drawFocusRing as ContentDrawScope.() -> Unit)
        composer.endReplaceGroup()
        return modifierResult
    }
}
