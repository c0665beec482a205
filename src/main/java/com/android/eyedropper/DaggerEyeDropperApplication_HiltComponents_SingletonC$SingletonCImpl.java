package com.android.eyedropper;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

/**
 * Application-wide graph. Each DoubleCheck provider creates its value on the first get and returns
 * that same instance afterward. singletonCImpl points to this object itself.
 */
public final class DaggerEyeDropperApplication_HiltComponents_SingletonC$SingletonCImpl implements GeneratedComponent {
    public DoubleCheck desktopDisplayListenerProvider;
    public DoubleCheck desktopInputDeviceListenerProvider;
    public DoubleCheck inputHelperProvider;
    public ApplicationContextModule_ProvideContextFactory provideContextProvider;
    public DoubleCheck provideDisplayManagerProvider;
    public DoubleCheck provideInputManagerProvider;
    public DoubleCheck provideMainThreadHandlerProvider;
    public DaggerEyeDropperApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    public DoubleCheck windowHelperProvider;
}
