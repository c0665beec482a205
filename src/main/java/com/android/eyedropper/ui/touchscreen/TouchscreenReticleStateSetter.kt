/*
 * Writes its argument into the shared MutableState: a nonzero classId stores it as an IntSize, and
 * classId 0 stores the FocusState's isFocused flag.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.IntSize

class TouchscreenReticleStateSetter(private val classId: Byte) : Function1<Any, Unit> {
    lateinit var state: MutableState<Any>

    override fun invoke(p1: Any) {
        if (classId != 0.toByte()) {
            state.value = p1 as IntSize
        } else {
            state.value = (p1 as FocusState).isFocused
        }
    }
}
