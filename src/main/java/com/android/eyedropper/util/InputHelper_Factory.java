/*
 * Builds an InputHelper for dependency injection by taking an InputManager and a main-thread
 * Handler from two providers and assigning them to the new instance's public fields.
 */
package com.android.eyedropper.util;

import android.hardware.input.InputManager;
import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.lang.invoke.VarHandle;

public final class InputHelper_Factory implements Factory {
    public Provider inputManagerProvider;

    public Provider mainThreadHandlerProvider;

    @Override
    public final Object get() {
        InputManager inputManager = (InputManager) inputManagerProvider.get();
        Handler mainThreadHandler = (Handler) mainThreadHandlerProvider.get();

        InputHelper instance = new InputHelper();
        instance.inputManager = inputManager;
        instance.mainThreadHandler = mainThreadHandler;

        // Keeps the field writes ordered before the store that hands the instance out.
        VarHandle.storeStoreFence();
        return instance;
    }
}
