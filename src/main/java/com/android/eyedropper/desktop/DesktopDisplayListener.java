/*
 * Logs display additions, changes and removals, and runs the abort callback when a display is
 * added or removed; a change only logs. The callback is a public field set by the owner, and while
 * it is null these events only log.
 */
package com.android.eyedropper.desktop;

import android.hardware.display.DisplayManager;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Detects changes to the available displays and facilitates cleanup. */
public final class DesktopDisplayListener implements DisplayManager.DisplayListener {
    public Function0<Unit> abortCallback;

    @Override
    public void onDisplayAdded(int displayId) {
        Log.d("DesktopDisplayListener", "Display " + displayId + " added");
        // Read into a local once so the null check and the call see the same value.
        Function0<Unit> callback = this.abortCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public void onDisplayChanged(int displayId) {
        Log.d("DesktopDisplayListener", "Display " + displayId + " changed");
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        Log.d("DesktopDisplayListener", "Display " + displayId + " removed");
        Function0<Unit> callback = this.abortCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
