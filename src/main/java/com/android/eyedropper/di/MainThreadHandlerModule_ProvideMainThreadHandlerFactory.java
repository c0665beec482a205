/*
 * Dagger factory whose get returns a new Handler bound to the main looper on each call, so work
 * posted to it runs on the main thread whichever thread called get.
 */
package com.android.eyedropper.di;

import android.os.Handler;
import android.os.Looper;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainThreadHandlerModule_ProvideMainThreadHandlerFactory implements Factory<Handler> {
  @Override
  public Handler get() {
    return new Handler(Looper.getMainLooper());
  }

  public abstract static class InstanceHolder {
    public static final MainThreadHandlerModule_ProvideMainThreadHandlerFactory INSTANCE = new MainThreadHandlerModule_ProvideMainThreadHandlerFactory();
  }
}
