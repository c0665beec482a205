package com.android.eyedropper.util;

import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.compose.ui.platform.ComposeView;

import java.lang.invoke.VarHandle;

public final class WindowHelper {
    public DisplayManager displayManager;

    /**
     * Adds the view as a full-display overlay that may draw into cutouts; touch is narrowed once
     * it attaches.
     */
    public static void addFocusedTransparentOverlay(
            WindowManager windowManager,
            ComposeView layout) {
        // The system screenshot type, as the display's window context is made
        WindowManager.LayoutParams flags = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SCREENSHOT,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSPARENT);
        flags.setTitle("EyeDropperOverlay");
        flags.gravity = Gravity.TOP | Gravity.START;
        flags.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        flags.privateFlags |= WindowManager.LayoutParams.PRIVATE_FLAG_TRUSTED_OVERLAY;

        // The touchable region is restricted to the area outside the navigation bars once attached
        WindowMetrics metrics = windowManager.getMaximumWindowMetrics();
        // Metrics are captured once here, so later display changes never update the touchable
        // region.
        WindowHelper$AttachStateChangeListener listener = new WindowHelper$AttachStateChangeListener();
        listener.metrics = metrics;
        VarHandle.storeStoreFence();
        // Registered before addView so the attach callback cannot be missed.
        layout.addOnAttachStateChangeListener(listener);

        windowManager.addView(layout, flags);
    }
}
