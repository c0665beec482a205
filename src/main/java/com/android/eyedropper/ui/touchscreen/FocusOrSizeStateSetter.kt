package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.IntSize

class FocusOrSizeStateSetter(
    // Selects which of the merged lambda bodies this instance runs.
    @JvmField val classId: Byte
) : (Any?) -> Any? {
    @JvmField var state: MutableState<Any?>? = null

    override fun invoke(obj: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val it = obj as FocusState
                // Case 0 stores the Boolean focus flag in `state`, so the state must accept a
                // Boolean here.
                state!!.value = it.isFocused
            }
            else -> {
                // Every classId other than 0 lands here and stores the IntSize. `state` must be set
                // before invoke, or `!!` throws.
                val size = obj as IntSize
                state!!.value = size
            }
        }
        return Unit
    }
}
