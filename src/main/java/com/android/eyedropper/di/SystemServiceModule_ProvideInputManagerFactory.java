/*
 * Dagger factory that returns the InputManager system service on each get call by casting the
 * service lookup result. The context comes from a typed context factory field, so the context
 * itself needs no cast.
 */
package com.android.eyedropper.di;

import android.content.Context;
import android.hardware.input.InputManager;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SystemServiceModule_ProvideInputManagerFactory implements Factory<InputManager> {
  public ApplicationContextModule_ProvideContextFactory contextProvider;

  @Override
  public InputManager get() {
    // The lookup goes through the application context held by the context module.
    return (InputManager) contextProvider.get().getSystemService(Context.INPUT_SERVICE);
  }
}
