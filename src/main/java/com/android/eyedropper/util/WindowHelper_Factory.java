/*
 * Builds a WindowHelper by taking a DisplayManager from its provider, assigning it to the new
 * instance's field and fencing that write before returning the instance.
 */
package com.android.eyedropper.util;

import android.hardware.display.DisplayManager;

import dagger.internal.Provider;
import dagger.internal.Factory;

import java.lang.invoke.VarHandle;

public final class WindowHelper_Factory implements Factory {
    public Provider displayManagerProvider;

    @Override
    public final Object get() {
        DisplayManager displayManager = (DisplayManager) displayManagerProvider.get();

        WindowHelper instance = new WindowHelper();
        instance.displayManager = displayManager;

        VarHandle.storeStoreFence();
        return instance;
    }
}
