/*
 * Dagger factory that looks up the DisplayManager system service on each get call, using the
 * context from its provider. The provider's result is cast to Context, so any other type fails
 * with ClassCastException.
 */
package com.android.eyedropper.di;

import android.content.Context;
import android.hardware.display.DisplayManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SystemServiceModule_ProvideDisplayManagerFactory implements Factory<DisplayManager> {
  public Provider contextProvider;

  @Override
  public DisplayManager get() {
    Context context = (Context) contextProvider.get();
    // A null service result passes through the cast unchanged.
    return (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
  }
}
