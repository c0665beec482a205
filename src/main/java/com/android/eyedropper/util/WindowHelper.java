/*
 * Adds a full-screen, transparent, focused overlay window holding a Compose view, and limits where
 * that window takes touches. addFocusedTransparentOverlay reads the maximum window metrics and
 * registers a one-shot attach listener that carries them. Only then does it add the view, so the
 * listener is in place when the window attaches, and on attach it sets the touchable region to the
 * bounds minus the navigation bar insets.
 */
package com.android.eyedropper.util;

import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.hardware.display.DisplayManager;
import android.view.AttachedSurfaceControl;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.compose.ui.platform.ComposeView;

import java.lang.invoke.VarHandle;

public final class WindowHelper {
    public DisplayManager displayManager;

    public static void addFocusedTransparentOverlay(
            WindowManager windowManager,
            ComposeView layout) {
        // The system screenshot type, as the display's window context is made
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SCREENSHOT,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSPARENT);
        params.setTitle("EyeDropperOverlay");
        params.gravity = Gravity.TOP | Gravity.START;
        params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        params.privateFlags |= WindowManager.LayoutParams.PRIVATE_FLAG_TRUSTED_OVERLAY;

        // The touchable region is restricted to the area outside the navigation bars once attached
        WindowMetrics metrics = windowManager.getMaximumWindowMetrics();
        // The metrics are read before addView and stored on the listener, which uses them on
        // attach; the fence orders that field write before the listener is registered.
        AttachStateChangeListener listener = new AttachStateChangeListener();
        listener.metrics = metrics;
        VarHandle.storeStoreFence();
        layout.addOnAttachStateChangeListener(listener);

        windowManager.addView(layout, params);
    }

    public static final class AttachStateChangeListener implements View.OnAttachStateChangeListener {
        public WindowMetrics metrics;

        @Override
        public void onViewAttachedToWindow(View v) {
            // Unregisters itself first, so the region is applied only once per listener.
            v.removeOnAttachStateChangeListener(this);

            Rect bounds = metrics.getBounds();
            WindowInsets windowInsets = metrics.getWindowInsets();
            Insets navigationBars = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            // Example: bounds of 1080x2400 with a 126-pixel bottom navigation bar and no other
            // insets give the region (0, 0, 1080, 2274), so touches over the bar fall outside it.
            Region finalTouchableRegion = new Region(navigationBars.left, navigationBars.top, bounds.width() - navigationBars.right, bounds.height() - navigationBars.bottom);
            AttachedSurfaceControl attachedSurfaceControl = v.getRootSurfaceControl();
            if (attachedSurfaceControl != null) {
                attachedSurfaceControl.setTouchableRegion(finalTouchableRegion);
                return;
            }
            // Having no root surface control at attach time is treated as an error.
            throw new IllegalStateException("Required value was null.");
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }
}
