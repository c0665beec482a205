/*
 * Keeps the state shared by the eye-dropper view models: the screenshot, the pointer's position in
 * the bitmap and an initialized flag. Each is a public MutableStateFlow with a read-only view over
 * it. The pick and abort callbacks are set from outside. On creation the pointer position is
 * restored from the saved state when it is there.
 */
package com.android.eyedropper.ui

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseEyeDropperViewModel(@JvmField val savedStateHandle: SavedStateHandle) : ViewModel() {

    /* -- Screenshot Data -- */
    @JvmField val _imageBitmap = MutableStateFlow<ImageBitmap?>(null)
    @JvmField val imageBitmap: StateFlow<ImageBitmap?> = _imageBitmap.asStateFlow()

    /* -- UI State -- */
    @JvmField val _bitmapPointerPosition = MutableStateFlow(Offset.Unspecified)
    /**
     * Offset.Unspecified until a position is restored or set.
     */
    @JvmField val bitmapPointerPosition: StateFlow<Offset> = _bitmapPointerPosition.asStateFlow()
    @JvmField val _isInitialized = MutableStateFlow(false)
    @JvmField val isInitialized: StateFlow<Boolean> = _isInitialized.asStateFlow()

    @JvmField var androidBitmap: Bitmap? = null

    @JvmField var sendColorResult: (() -> Unit)? = null
    @JvmField var sendAbortResult: (() -> Unit)? = null

    init {
        val pointerX = savedStateHandle.get<Float>("pointerX")
        val pointerY = savedStateHandle.get<Float>("pointerY")
        // Both coordinates must be saved; if either is missing the position stays
        // Offset.Unspecified.
        if (pointerX != null && pointerY != null) {
            _bitmapPointerPosition.value = Offset(pointerX, pointerY)
        }
    }
}
