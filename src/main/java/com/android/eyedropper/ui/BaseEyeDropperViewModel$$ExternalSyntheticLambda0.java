/*
 * Function0 that samples the colour under the pointer. It reads the pointer position from the view
 * model's state flow, and when that position is set and a screenshot bitmap exists, it passes the
 * pixel at the rounded position to the stored callback. It always returns Unit, and it does
 * nothing else when either check fails.
 */
package com.android.eyedropper.ui;

import android.graphics.Bitmap;

import androidx.compose.ui.geometry.Offset;

import com.android.eyedropper.EyeDropperControllerService$$ExternalSyntheticLambda0;
import com.android.eyedropper.ui.touchscreen.TouchscreenViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;

import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

public final /* synthetic */ class BaseEyeDropperViewModel$$ExternalSyntheticLambda0 implements Function0 {
    public TouchscreenViewModel f$0;
    public EyeDropperControllerService$$ExternalSyntheticLambda0 f$1;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int x;
        BaseEyeDropperViewModel model = this.f$0;
        EyeDropperControllerService$$ExternalSyntheticLambda0 callback =
                this.f$1;
        ReadonlyStateFlow pointerPosition = model.bitmapPointerPosition;
        StateFlowImpl positionState = pointerPosition.$$delegate_0;
        StateFlowImpl currentPositionState = pointerPosition.$$delegate_0;
        long packedPosition = ((Offset) positionState.getValue()).packedValue;
        Bitmap bitmap = model.androidBitmap;
        // 9205357640488583168L is Offset.Unspecified
        if (!Offset.equals_impl0(packedPosition, 9205357640488583168L) && bitmap != null) {
            // The high 32 bits of the packed Offset hold x as float bits. For example, 10.6 rounds
            // to pixel column 11.
            x =
                    MathKt.roundToInt(
                            Float.intBitsToFloat(
                                    (int) (((Offset) currentPositionState.getValue()).packedValue >> 32)));
            // Casting the packed value to int keeps the low 32 bits, which hold y. getPixel
            // returns the colour as an ARGB int.
            callback.invoke(
                    bitmap.getPixel(
                            x,
                            MathKt.roundToInt(
                                    Float.intBitsToFloat(
                                            (int)
                                                    (((Offset) currentPositionState.getValue())
                                                            .packedValue))))
                            );
        }
        return Unit.INSTANCE;
    }
}
