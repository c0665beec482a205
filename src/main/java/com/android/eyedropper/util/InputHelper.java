package com.android.eyedropper.util;

import android.hardware.input.InputManager;
import android.os.Handler;
import android.view.InputDevice;

public final class InputHelper {
    public InputManager inputManager;

    public Handler mainThreadHandler;

    /**
     * True only for an enabled, non-virtual device supporting the mouse source; an unknown id
     * gives false.
     */
    public final boolean isMouse(
            int deviceId) {
        InputDevice inputDevice = inputManager.getInputDevice(deviceId);
        return inputDevice != null && inputDevice.supportsSource(InputDevice.SOURCE_MOUSE) && !inputDevice.isVirtual() && inputDevice.isEnabled();
    }
}
