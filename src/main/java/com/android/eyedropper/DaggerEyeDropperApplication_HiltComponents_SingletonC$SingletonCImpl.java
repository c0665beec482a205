package com.android.eyedropper;

import android.app.Service;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

/**
 * Application-wide graph. Each DoubleCheck provider creates its value on the first get and returns
 * that same instance afterward. singletonCImpl points to this object itself.
 */
public final class DaggerEyeDropperApplication_HiltComponents_SingletonC$SingletonCImpl implements GeneratedComponent,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint {
    public Provider<com.android.eyedropper.desktop.DesktopDisplayListener> desktopDisplayListenerProvider;
    public Provider<com.android.eyedropper.desktop.DesktopInputDeviceListener> desktopInputDeviceListenerProvider;
    public Provider<com.android.eyedropper.util.InputHelper> inputHelperProvider;
    public ApplicationContextModule_ProvideContextFactory provideContextProvider;
    public Provider<android.hardware.display.DisplayManager> provideDisplayManagerProvider;
    public Provider<android.hardware.input.InputManager> provideInputManagerProvider;
    public Provider<android.os.Handler> provideMainThreadHandlerProvider;
    public DaggerEyeDropperApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    public Provider<com.android.eyedropper.util.WindowHelper> windowHelperProvider;

    /** Hands ServiceComponentManager a builder of the service component over this graph. */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                DaggerEyeDropperApplication_HiltComponents_SingletonC$ServiceCImpl serviceCImpl =
                        new DaggerEyeDropperApplication_HiltComponents_SingletonC$ServiceCImpl();
                serviceCImpl.singletonCImpl = singletonCImpl;
                return serviceCImpl;
            }
        };
    }
}
