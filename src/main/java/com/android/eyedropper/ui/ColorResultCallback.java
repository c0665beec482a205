/*
 * Picks the color under the eyedropper pointer. When invoked, it reads the view model's current
 * pointer position and bitmap. If the pointer is specified and a bitmap exists, it sends the pixel
 * at the rounded coordinates to the int callback. It returns Unit either way.
 */
package com.android.eyedropper.ui;

import android.graphics.Bitmap;

import com.android.eyedropper.OverlayRemovingIntCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;

public final class ColorResultCallback implements Function0<Unit> {
    public BaseEyeDropperViewModel viewModel;
    public OverlayRemovingIntCallback intCallback;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        long packedValue = viewModel.bitmapPointerPosition.getValue().getPackedValue();
        Bitmap bitmap = viewModel.androidBitmap;
        // 9205357640488583168L is the packed value of Offset.Unspecified
        if (packedValue != 9205357640488583168L && bitmap != null) {
            // Takes x from the high 32 bits and y from the low 32, matching the packing in
            // BaseEyeDropperViewModel; for example, 10.6 and 3.4 round to pixel (11, 3).
            intCallback.invoke(bitmap.getPixel(
                    MathKt.roundToInt(Float.intBitsToFloat((int) (packedValue >> 32))),
                    MathKt.roundToInt(Float.intBitsToFloat((int) (packedValue & 0xffffffffL)))));
        }
        return Unit.INSTANCE;
    }
}
