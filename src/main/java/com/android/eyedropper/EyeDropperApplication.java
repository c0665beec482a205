/*
 * Application that owns the Hilt component manager and requests the singleton component once,
 * before the platform's onCreate runs.
 */
package com.android.eyedropper;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.lang.invoke.VarHandle;

public final class EyeDropperApplication extends Application implements GeneratedComponentManager {
    public boolean injected = false;
    public final ApplicationComponentManager componentManager;

    public EyeDropperApplication() {
        SingletonComponentSupplier componentCreator = new SingletonComponentSupplier();
        componentCreator.application = this;
        // The fences make the supplier's back-reference, and then the manager, visible before the
        // manager is stored in the final field.
        VarHandle.storeStoreFence();
        ApplicationComponentManager manager = new ApplicationComponentManager(componentCreator);
        VarHandle.storeStoreFence();
        componentManager = manager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override // android.app.Application
    public final void onCreate() {
        // The injected flag stops a repeated onCreate from requesting the component again.
        if (!this.injected) {
            this.injected = true;
            // Builds the singleton component on first creation.
            componentManager.generatedComponent();
        }
        super.onCreate();
    }
}
