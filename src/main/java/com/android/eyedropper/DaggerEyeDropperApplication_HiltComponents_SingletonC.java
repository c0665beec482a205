/*
 * Holds the application's dependency graph in four component classes that reach one another
 * through public fields. The activity, retained-activity and service components each keep a
 * reference to the singleton component. The singleton's providers hand out the shared objects:
 * display and input-device listeners, input and window helpers, the display and input managers,
 * the context and the main-thread handler. Fields are set from outside, so a component can resolve
 * nothing until its singletonCImpl is assigned, as MainActivity.generatedComponent does before
 * first use. Service components come from the builder that the singleton returns.
 */
package com.android.eyedropper;

import android.app.Service;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

/** The Hilt components of the application: singleton, activity, retained activity and service. */
public final class DaggerEyeDropperApplication_HiltComponents_SingletonC {
    public static final class ActivityCImpl implements GeneratedComponent {
        /**
         * The singleton graph this activity component resolves from; MainActivity fills it from
         * the application's component.
         */
        public SingletonCImpl singletonCImpl;
    }

    public static final class ActivityRetainedCImpl implements GeneratedComponent {
        public ActivityRetainedCImpl activityRetainedCImpl;
        public Provider provideActivityRetainedLifecycleProvider;
        public SingletonCImpl singletonCImpl;
    }

    public static final class ServiceCImpl implements GeneratedComponent, ServiceComponent {
        public SingletonCImpl singletonCImpl;
    }

    public static final class SingletonCImpl implements GeneratedComponent,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        /**
         * Each provider below supplies one shared dependency to any component that holds this
         * singleton.
         */
        public Provider<com.android.eyedropper.desktop.DesktopDisplayListener> desktopDisplayListenerProvider;
        public Provider<com.android.eyedropper.desktop.DesktopInputDeviceListener> desktopInputDeviceListenerProvider;
        public Provider<com.android.eyedropper.util.InputHelper> inputHelperProvider;
        public ApplicationContextModule_ProvideContextFactory provideContextProvider;
        public Provider<android.hardware.display.DisplayManager> provideDisplayManagerProvider;
        public Provider<android.hardware.input.InputManager> provideInputManagerProvider;
        public Provider<android.os.Handler> provideMainThreadHandlerProvider;
        public SingletonCImpl singletonCImpl;
        public Provider<com.android.eyedropper.util.WindowHelper> windowHelperProvider;

        /** Hands ServiceComponentManager a builder of the service component over this graph. */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder() {
                @Override
                public ServiceComponentBuilder service(Service service) {
                    // Returns the same builder without keeping the service, so build() wires every
                    // service alike.
                    return this;
                }

                @Override
                public ServiceComponent build() {
                    // Each build() makes a new service component; instances share only the
                    // singleton reference.
                    ServiceCImpl serviceCImpl = new ServiceCImpl();
                    // Copies the outer component's singletonCImpl field, not the outer instance,
                    // so the new component gets whatever that field holds when build() runs.
                    serviceCImpl.singletonCImpl = singletonCImpl;
                    return serviceCImpl;
                }
            };
        }
    }
}
