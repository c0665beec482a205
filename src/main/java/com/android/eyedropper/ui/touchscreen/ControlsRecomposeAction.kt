/*
 * Captures the arguments of one Controls call, including mode, colour, callbacks and itemSize.
 * Invoking it in a composition draws Controls again with exactly those values.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ControlsRecomposeAction(
    private val mode: Boolean,
    private val color: Color,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val itemSize: Long,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        Controls(mode, color, onClick, onLongClick, itemSize, modifier)
    }
}
