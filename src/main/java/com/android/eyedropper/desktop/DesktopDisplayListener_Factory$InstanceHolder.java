package com.android.eyedropper.desktop;

public abstract class DesktopDisplayListener_Factory$InstanceHolder {
  /**
   * The factory holds no state, so this one shared instance serves every request.
   */
  public static final DesktopDisplayListener_Factory INSTANCE = new DesktopDisplayListener_Factory();
}
