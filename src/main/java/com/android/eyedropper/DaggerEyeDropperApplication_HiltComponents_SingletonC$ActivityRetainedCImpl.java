package com.android.eyedropper;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

/**
 * Retained activity component. It holds itself, the singleton component and a cached lifecycle
 * provider.
 */
public final class DaggerEyeDropperApplication_HiltComponents_SingletonC$ActivityRetainedCImpl
        implements GeneratedComponent {
    public DaggerEyeDropperApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;
    public Provider provideActivityRetainedLifecycleProvider;
    public DaggerEyeDropperApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
}
