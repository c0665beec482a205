package com.android.eyedropper.util;

import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.AttachedSurfaceControl;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;


public final class WindowHelper$AttachStateChangeListener implements View.OnAttachStateChangeListener {
    public WindowMetrics metrics;

    @Override
    public void onViewAttachedToWindow(View v) {
        // Removes itself first, so the region is computed only on the first attach.
        v.removeOnAttachStateChangeListener(this);

        Rect bounds = metrics.getBounds();
        WindowInsets windowInsets = metrics.getWindowInsets();
        Insets navigationBars = windowInsets.getInsets(WindowInsets.Type.navigationBars());
        // Window area minus the navigation bars, e.g. 1080x2400 bounds with a 126 px bottom bar
        // gives (0,0)-(1080,2274).
        Region finalTouchableRegion = new Region(navigationBars.left, navigationBars.top, bounds.width() - navigationBars.right, bounds.height() - navigationBars.bottom);
        AttachedSurfaceControl attachedSurfaceControl = v.getRootSurfaceControl();
        // Without a root surface control no region is applied.
        if (attachedSurfaceControl != null) {
            attachedSurfaceControl.setTouchableRegion(finalTouchableRegion);
            return;
        }
        throw new IllegalStateException("Required value was null.");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
