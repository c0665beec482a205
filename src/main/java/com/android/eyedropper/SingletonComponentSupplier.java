/*
 * Builds the application-wide dependency graph. It creates the singleton component and wires each
 * provider to the providers it needs, in dependency order. Every provider except the context one
 * is wrapped in DoubleCheck, so its object is created on the first get and reused after that. Each
 * call to get builds a new, separate graph.
 */
package com.android.eyedropper;

import com.android.eyedropper.desktop.DesktopDisplayListener_Factory;
import com.android.eyedropper.desktop.DesktopInputDeviceListener_Factory;
import com.android.eyedropper.di.MainThreadHandlerModule_ProvideMainThreadHandlerFactory;
import com.android.eyedropper.di.SystemServiceModule_ProvideDisplayManagerFactory;
import com.android.eyedropper.di.SystemServiceModule_ProvideInputManagerFactory;
import com.android.eyedropper.util.InputHelper_Factory;
import com.android.eyedropper.util.WindowHelper_Factory;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.lang.invoke.VarHandle;

public final class SingletonComponentSupplier implements ComponentSupplier {
  public EyeDropperApplication application;

  /**
   * Each factory reads provider fields assigned earlier, so reordering these steps would wire a
   * null provider; for example, the input helper factory needs the input manager provider set
   * first.
   */
  public final DaggerEyeDropperApplication_HiltComponents_SingletonC.SingletonCImpl get() {
    ApplicationContextModule module = new ApplicationContextModule(application);
    // Each store-store fence orders a factory's field writes before that factory is published into
    // the component or another provider.
    VarHandle.storeStoreFence();
    DaggerEyeDropperApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl =
        new DaggerEyeDropperApplication_HiltComponents_SingletonC.SingletonCImpl();
    singletonCImpl.singletonCImpl = singletonCImpl;
    ApplicationContextModule_ProvideContextFactory contextFactory = ApplicationContextModule_ProvideContextFactory.create(module);
    VarHandle.storeStoreFence();
    singletonCImpl.provideContextProvider = contextFactory;
    SystemServiceModule_ProvideInputManagerFactory inputManagerFactory = new SystemServiceModule_ProvideInputManagerFactory();
    inputManagerFactory.contextProvider = contextFactory;
    VarHandle.storeStoreFence();
    singletonCImpl.provideInputManagerProvider = DoubleCheck.provider(inputManagerFactory);
    // The main-thread handler and desktop display listener factories use shared instances, so no
    // fields are set on them.
    Provider mainThreadHandlerProvider = singletonCImpl.provideMainThreadHandlerProvider =
        DoubleCheck.provider(MainThreadHandlerModule_ProvideMainThreadHandlerFactory.InstanceHolder.INSTANCE);
    InputHelper_Factory inputHelperFactory = new InputHelper_Factory();
    inputHelperFactory.inputManagerProvider = singletonCImpl.provideInputManagerProvider;
    inputHelperFactory.mainThreadHandlerProvider = mainThreadHandlerProvider;
    VarHandle.storeStoreFence();
    singletonCImpl.inputHelperProvider = DoubleCheck.provider(inputHelperFactory);
    SystemServiceModule_ProvideDisplayManagerFactory displayManagerFactory = new SystemServiceModule_ProvideDisplayManagerFactory();
    displayManagerFactory.contextProvider = singletonCImpl.provideContextProvider;
    VarHandle.storeStoreFence();
    Provider displayManagerProvider = singletonCImpl.provideDisplayManagerProvider = DoubleCheck.provider(displayManagerFactory);
    WindowHelper_Factory windowHelperFactory = new WindowHelper_Factory();
    windowHelperFactory.displayManagerProvider = displayManagerProvider;
    VarHandle.storeStoreFence();
    singletonCImpl.windowHelperProvider = DoubleCheck.provider(windowHelperFactory);
    DesktopInputDeviceListener_Factory inputDeviceListenerFactory = new DesktopInputDeviceListener_Factory();
    inputDeviceListenerFactory.inputHelperProvider = singletonCImpl.inputHelperProvider;
    VarHandle.storeStoreFence();
    singletonCImpl.desktopInputDeviceListenerProvider = DoubleCheck.provider(inputDeviceListenerFactory);
    singletonCImpl.desktopDisplayListenerProvider = DoubleCheck.provider(DesktopDisplayListener_Factory.InstanceHolder.INSTANCE);
    VarHandle.storeStoreFence();
    return singletonCImpl;
  }
}
