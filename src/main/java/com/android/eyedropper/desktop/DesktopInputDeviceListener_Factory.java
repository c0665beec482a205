/*
 * Dagger factory that builds a DesktopInputDeviceListener with the InputHelper from its provider
 * and two new empty ID sets, leaving the abort callback null.
 */
package com.android.eyedropper.desktop;

import com.android.eyedropper.util.InputHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.LinkedHashSet;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DesktopInputDeviceListener_Factory implements Factory<DesktopInputDeviceListener> {
  public Provider inputHelperProvider;

  @Override
  public DesktopInputDeviceListener get() {
    InputHelper inputHelper = (InputHelper) inputHelperProvider.get();
    DesktopInputDeviceListener listener = new DesktopInputDeviceListener();
    listener.inputHelper = inputHelper;
    // Each listener gets its own insertion-ordered sets, so listeners never share tracked device
    // IDs.
    listener.pointerIds = new LinkedHashSet<>();
    listener.keyboardIds = new LinkedHashSet<>();
    return listener;
  }
}
