/*
 * Captures the arguments of one ArrowButton call as fields. Invoking the object inside a
 * composition draws that arrow button again with the same position, distance, callbacks, colour
 * and modifier.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

class ArrowButtonRecomposeAction(
    private val arrow: ArrowInfo,
    private val position: Offset,
    private val distance: Int,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val color: Color,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        ArrowButton(arrow, position, distance, onClick, onLongClick, color, modifier)
    }
}
