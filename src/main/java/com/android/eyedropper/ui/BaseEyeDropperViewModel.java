package com.android.eyedropper.ui;

import android.graphics.Bitmap;

import androidx.compose.ui.geometry.Offset;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Screenshot and reticle state. The reticle position is in bitmap pixel coordinates, since it is
 * passed to Bitmap.getPixel after rounding.
 */
public abstract class BaseEyeDropperViewModel extends ViewModel {

    public final SavedStateHandle savedStateHandle;

    /* -- Screenshot Data -- */
    public final StateFlowImpl _imageBitmap;
    /**
     * Read-only view sharing state with _imageBitmap, so writes to _imageBitmap appear here.
     */
    public final ReadonlyStateFlow imageBitmap;

    /* -- UI State -- */
    public final StateFlowImpl _bitmapPointerPosition;
    public final ReadonlyStateFlow bitmapPointerPosition;
    public final StateFlowImpl _isInitialized;
    /**
     * Starts false.
     */
    public final ReadonlyStateFlow isInitialized;

    public Bitmap androidBitmap;

    public Function0<Unit> sendColorResult;
    public Function0<Unit> sendAbortResult;

    public BaseEyeDropperViewModel(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;

        /* -- Screenshot Data -- */
        StateFlowImpl imageBitmapState = StateFlowKt.MutableStateFlow(null);
        this._imageBitmap = imageBitmapState;
        ReadonlyStateFlow readonlyImageBitmap = new ReadonlyStateFlow();
        readonlyImageBitmap.$$delegate_0 = imageBitmapState;
        this.imageBitmap = readonlyImageBitmap;

        /* -- Touchscreen State -- */
        // 9205357640488583168L is Offset.Unspecified
        StateFlowImpl pointerPositionState =
                StateFlowKt.MutableStateFlow(Offset.box_impl(9205357640488583168L));
        this._bitmapPointerPosition = pointerPositionState;
        ReadonlyStateFlow readonlyPointerPosition = new ReadonlyStateFlow();
        readonlyPointerPosition.$$delegate_0 = pointerPositionState;
        this.bitmapPointerPosition = readonlyPointerPosition;

        /* -- UI State -- */
        StateFlowImpl initializedState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this._isInitialized = initializedState;
        ReadonlyStateFlow readonlyInitialized = new ReadonlyStateFlow();
        readonlyInitialized.$$delegate_0 = initializedState;
        this.isInitialized = readonlyInitialized;

        // Restores a reticle position saved under these keys. Both must be present, or the
        // position keeps its initial value.
        Float pointerX = (Float) savedStateHandle.get("pointerX");
        Float pointerY = (Float) savedStateHandle.get("pointerY");
        if (pointerX != null && pointerY != null) {
            // An Offset packs x into the high 32 bits and y into the low 32 bits
            long xBits = Float.floatToRawIntBits(pointerX.floatValue());
            long yBits = Float.floatToRawIntBits(pointerY.floatValue());
            // Example: x=1.0f (0x3F800000) and y=-1.0f (0xBF800000) pack to 0x3F800000BF800000.
            // The mask strips the sign extension a negative y gets when widened to long; without
            // it, that would overwrite x.
            this._bitmapPointerPosition.updateState(
                    null, Offset.box_impl((xBits << 32) | (yBits & 0xFFFFFFFFL)));
        }
    }
}
