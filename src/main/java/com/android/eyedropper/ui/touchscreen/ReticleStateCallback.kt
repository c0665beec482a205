/*
 * Takes Any? so one class can serve both a focus listener and a size listener. The incoming value
 * is cast by kind, so anything other than a FocusState for kind 0, or an IntSize otherwise,
 * throws.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.IntSize

/** Stores either the focus flag (kind 0) or a measured size into [state]. */
class ReticleStateCallback(private val kind: Int, private val state: MutableState<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val target = state as MutableState<Any?>
        when (kind) {
            0 -> {
                target.value = (value as FocusState).isFocused
            }
            else -> {
                target.value = value as IntSize
            }
        }
    }
}
