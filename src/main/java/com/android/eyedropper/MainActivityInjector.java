/*
 * Injects MainActivity once its context is available. It reaches the singleton graph through the
 * activity component, builds a screen capture helper on the window manager binder, and takes the
 * display manager from the singleton provider.
 */
package com.android.eyedropper;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.ServiceManager;
import android.view.IWindowManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.android.eyedropper.util.ScreenCaptureHelper;

import java.lang.invoke.VarHandle;
import java.util.Objects;

public final class MainActivityInjector implements OnContextAvailableListener {
  public MainActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    MainActivity activity = this.activity;
    // The injected flag makes the work run once per activity, even if the listener fires again.
    if (!activity.injected) {
      activity.injected = true;
      DaggerEyeDropperApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl =
          ((DaggerEyeDropperApplication_HiltComponents_SingletonC.ActivityCImpl) activity.generatedComponent()).singletonCImpl;
      // Requesting the input helper creates its cached instance if none exists yet.
      singletonCImpl.inputHelperProvider.get();
      IWindowManager windowManager =
          IWindowManager.Stub.asInterface(ServiceManager.getService(Context.WINDOW_SERVICE));
      // Throws NullPointerException if the window service binder cannot be obtained.
      Objects.requireNonNull(windowManager);
      ScreenCaptureHelper screenCaptureHelper = new ScreenCaptureHelper();
      screenCaptureHelper.iWindowManager = windowManager;
      VarHandle.storeStoreFence();
      activity.screenCaptureHelper = screenCaptureHelper;
      activity.displayManager = (DisplayManager) singletonCImpl.provideDisplayManagerProvider.get();
    }
  }
}
