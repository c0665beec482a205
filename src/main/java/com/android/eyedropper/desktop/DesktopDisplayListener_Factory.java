/*
 * Dagger factory that builds a new DesktopDisplayListener on every get call, leaving its abort
 * callback null until the owner sets it.
 */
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
    return new DesktopDisplayListener();
  }

  public abstract static class InstanceHolder {
    /**
     * Shared single factory instance; it holds no state.
     */
    public static final DesktopDisplayListener_Factory INSTANCE = new DesktopDisplayListener_Factory();
  }
}
