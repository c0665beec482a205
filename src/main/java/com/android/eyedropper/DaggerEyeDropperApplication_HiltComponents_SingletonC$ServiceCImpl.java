package com.android.eyedropper;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Service-level component. It reaches shared bindings through its singletonCImpl reference.
 */
public final class DaggerEyeDropperApplication_HiltComponents_SingletonC$ServiceCImpl implements GeneratedComponent {
    public DaggerEyeDropperApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
}
