/*
 * Stand-in for the device's graphics memory under Robolectric's legacy graphics, which makes no
 * hardware bitmaps: Bitmap.wrapHardwareBuffer hands back the pixels that the stand-in screen
 * capture (stubs/main/.../ScreenCaptureStandIn.kt) put in that buffer. Every other Bitmap call
 * stays Robolectric's. robolectric.properties names it.
 */
package com.android.eyedropper.util;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.hardware.HardwareBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

@Implements(value = Bitmap.class, isInAndroidSdk = false)
public class ShadowCapturedBitmap extends ShadowLegacyBitmap {
    @Implementation
    protected static Bitmap wrapHardwareBuffer(HardwareBuffer hardwareBuffer, ColorSpace colorSpace) {
        return ScreenCaptureStandInKt.capturedBitmaps.remove(hardwareBuffer);
    }
}
