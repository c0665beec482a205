package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.IntSize

class `TouchscreenReticleKt$$ExternalSyntheticLambda1`(
    // Selects which of the merged lambda bodies this instance runs.
    @JvmField val `$r8$classId`: Byte
) : (Any?) -> Any? {
    @JvmField var `f$0`: MutableState<Any?>? = null

    override fun invoke(obj: Any?): Any? {
        when (`$r8$classId`.toInt()) {
            0 -> {
                val it = obj as FocusState
                // Case 0 stores the Boolean focus flag in `f$0`, so the state must accept a
                // Boolean here.
                `f$0`!!.value = it.isFocused
            }
            else -> {
                // Every classId other than 0 lands here and stores the IntSize. `f$0` must be set
                // before invoke, or `!!` throws.
                val size = obj as IntSize
                `f$0`!!.value = size
            }
        }
        return Unit
    }
}
