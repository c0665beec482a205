package com.android.eyedropper.di;

public abstract class MainThreadHandlerModule_ProvideMainThreadHandlerFactory$InstanceHolder {
  /**
   * The factory keeps no state, so one shared instance is reused for every request.
   */
  public static final MainThreadHandlerModule_ProvideMainThreadHandlerFactory INSTANCE = new MainThreadHandlerModule_ProvideMainThreadHandlerFactory();
}
