package com.android.eyedropper;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Service-level component. It reaches shared bindings through its singletonCImpl reference.
 */
public final class DaggerEyeDropperApplication_HiltComponents_SingletonC$ServiceCImpl implements GeneratedComponent, ServiceComponent {
    public DaggerEyeDropperApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
}
