package com.android.eyedropper.desktop;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DesktopDisplayListener_Factory implements Factory<DesktopDisplayListener> {
  @Override
  public DesktopDisplayListener get() {
    // Each call builds a new listener whose abort callback is not yet set.
    return new DesktopDisplayListener();
  }
}
