package com.android.eyedropper;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Activity-level component. It reaches singleton bindings only through singletonCImpl.
 */
public final class DaggerEyeDropperApplication_HiltComponents_SingletonC$ActivityCImpl implements GeneratedComponent {
    public DaggerEyeDropperApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
}
