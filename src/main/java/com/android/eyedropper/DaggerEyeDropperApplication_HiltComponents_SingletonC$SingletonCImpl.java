package com.android.eyedropper;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

/**
 * Application-wide graph. Each DoubleCheck provider creates its value on the first get and returns
 * that same instance afterward. singletonCImpl points to this object itself.
 */
public final class DaggerEyeDropperApplication_HiltComponents_SingletonC$SingletonCImpl implements GeneratedComponent {
    public Provider<com.android.eyedropper.desktop.DesktopDisplayListener> desktopDisplayListenerProvider;
    public Provider<com.android.eyedropper.desktop.DesktopInputDeviceListener> desktopInputDeviceListenerProvider;
    public Provider<com.android.eyedropper.util.InputHelper> inputHelperProvider;
    public ApplicationContextModule_ProvideContextFactory provideContextProvider;
    public Provider<android.hardware.display.DisplayManager> provideDisplayManagerProvider;
    public Provider<android.hardware.input.InputManager> provideInputManagerProvider;
    public Provider<android.os.Handler> provideMainThreadHandlerProvider;
    public DaggerEyeDropperApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    public Provider<com.android.eyedropper.util.WindowHelper> windowHelperProvider;
}
