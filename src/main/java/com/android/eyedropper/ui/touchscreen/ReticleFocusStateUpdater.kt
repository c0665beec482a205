/*
 * Callback objects that copy focus or size reports from Compose modifiers into MutableState, so
 * anything reading that state recomposes or redraws when the report changes.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.IntSize

internal class ReticleFocusStateUpdater(var state: MutableState<Boolean>) :
    (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        state.value = focusState.isFocused
    }
}

// Stores the latest reported size in the given state.
internal class ReticleSizeStateUpdater(var state: MutableState<IntSize>) :
    (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        state.value = size
    }
}
