package com.android.eyedropper.desktop;

import android.hardware.input.InputManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.android.eyedropper.util.InputHelper;

import java.util.Set;

/**
 * A [InputManager.InputDeviceListener] that keeps track of the current input devices ensuring the
 * input devices are disconnected properly
 */
public final class DesktopInputDeviceListener implements InputManager.InputDeviceListener {

    /**
     * Null until assigned. While it is null, losing the last device aborts nothing.
     */
    public Function0<Unit> abortCallback;

    public InputHelper inputHelper;

    public Set pointerIds;
    public Set keyboardIds;

    /**
     * The IDs of the tracked pointer devices. When this and [keyboardIds] are both empty, the
     * eyedropper is aborted.
     */
    public static void getPointerIds$annotations() {}
    /**
     * The IDs of the tracked keyboard devices. When this and [pointerIds] are both empty, the
     * eyedropper is aborted.
     */
    public static void getKeyboardIds$annotations() {}

    /** If a new [InputDevice] is added, we don't have to do anything */
    @Override
    public void onInputDeviceAdded(int deviceId) {}

    /** If a [InputDevice] is updated/changed, we don't have to do anything */
    @Override
    public void onInputDeviceChanged(int deviceId) {}

    /**
     * Keeps track of disconnecting pointer/keyboard devices and abort if there are no connected
     * pointer or keyboard devices
     */
    @Override
    public void onInputDeviceRemoved(int deviceId) {
        // An id missing from either set is ignored by remove, but the emptiness check below still
        // runs.
        this.pointerIds.remove(deviceId);
        this.keyboardIds.remove(deviceId);

        // Fires whenever both sets are empty after the removal, even if they were already empty.
        // Once empty, every further removal aborts again.
        if (this.pointerIds.isEmpty() && this.keyboardIds.isEmpty()) {
            Function0<Unit> callback =
                    this.abortCallback;
            if (callback != null) {
                callback.invoke();
            }
        }
    }
}
