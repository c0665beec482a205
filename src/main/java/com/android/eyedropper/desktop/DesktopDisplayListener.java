package com.android.eyedropper.desktop;

import android.hardware.display.DisplayManager;
import android.util.Log;

import com.android.eyedropper.EyeDropperControllerService$$ExternalSyntheticLambda1;

/** Detects changes to the available displays and facilitates cleanup. */
public final class DesktopDisplayListener implements DisplayManager.DisplayListener {
    /**
     * Stays null until assigned. While it is null, display events are only logged.
     */
    public EyeDropperControllerService$$ExternalSyntheticLambda1 abortCallback;

    /**
     * Adding a display aborts, just as removing one does. A change to an existing display does
     * not.
     */
    @Override
    public void onDisplayAdded(int displayId) {
        Log.d("DesktopDisplayListener", "Display " + displayId + " added");
        // Read once into a local so the null check and the call use the same reference.
        EyeDropperControllerService$$ExternalSyntheticLambda1 callback = this.abortCallback;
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
        EyeDropperControllerService$$ExternalSyntheticLambda1 callback = this.abortCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
