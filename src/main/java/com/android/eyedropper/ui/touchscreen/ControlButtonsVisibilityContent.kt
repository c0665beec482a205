/*
 * Adapts ControlButtons to AnimatedVisibility's content lambda, which takes a scope. The scope is
 * ignored, and both click callbacks pass straight through.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

class ControlButtonsVisibilityContent(private val onClick: () -> Unit, private val onLongClick: () -> Unit) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        ControlButtons(onClick, onLongClick)
    }
}
