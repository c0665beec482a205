package com.android.eyedropper.util;

import android.hardware.input.InputManager;
import android.os.Handler;
import android.view.InputDevice;

public final class InputHelper {
    public InputManager inputManager;

    public Handler mainThreadHandler;

    /**
     * True only for an enabled, non-virtual device supporting source 8194; an unknown id gives
     * false.
     */
    public final boolean isMouse(
            int deviceId) {
        InputDevice inputDevice = inputManager.getInputDevice(deviceId);
        return inputDevice != null && inputDevice.supportsSource(8194) && !inputDevice.isVirtual() && inputDevice.isEnabled();
    }
}
