/*
 * Binds to the eye-dropper service and, the first time that service instance connects, builds its
 * colour-picking overlay on every display listed in the screenshot map. It hands the service that
 * map, chooses pointer or touchscreen input from the attached devices, and creates an
 * ActiveDisplayTracker. For each display it creates a window context, a ComposeView and a view
 * model, then launches the overlay. Last, it records the current mice and keyboards and registers
 * display and input-device listeners. The caller must assign onSelectColor, onAbort and
 * deferredScreenshotsMap before binding, because onServiceConnected reads all three lateinit
 * fields.
 */
package com.android.eyedropper

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import android.view.Display
import android.view.WindowManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.android.eyedropper.ui.touchscreen.ActiveDisplayTracker
import com.android.eyedropper.ui.touchscreen.TouchscreenViewModel
import com.android.eyedropper.util.InputMode
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class EyeDropperServiceConnection : ServiceConnection {
    /**
     * Assigned in onServiceConnected; reading it before the first connection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eyeDropperController: EyeDropperControllerService
    var isBound = false
    lateinit var onSelectColor: (Any?) -> Unit
    lateinit var onAbort: () -> Unit
    var mainActivityDisplayId: Int = Display.DEFAULT_DISPLAY
    /**
     * Its keys become the set of displays the overlay covers, so an empty map makes setup throw
     * below.
     */
    lateinit var deferredScreenshotsMap: MutableMap<Int, Deferred<Result<BitmapWithPosition>>>

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        Log.d("EyeDropperConnection", "onServiceConnected called")
        // The cast only succeeds for a LocalBinder returned by an in-process service; any other
        // binder throws ClassCastException.
        val localBinder = binder as EyeDropperControllerService.LocalBinder
        eyeDropperController = localBinder.service
        val service = eyeDropperController
        service.displayIdToDeferredScreenshotMap = deferredScreenshotsMap

        val onSelectColor = onSelectColor
        val onAbort = onAbort
        Log.d("EyeDropperController", "hasOverlayShown = ${service.hasOverlayShown}, showUiOverlay called")
        // The flag lives on the service, so reconnecting to the same instance skips setup and only
        // marks the connection bound.
        if (!service.hasOverlayShown) {
            service.hasOverlayShown = true
            service.onAbort = onAbort

            // Pointer mode needs both a mouse and a physical full keyboard
            val inputHelper = service.inputHelper
            // Example: a mouse plus an enabled, non-virtual full keyboard gives POINTER, but a
            // mouse with only a virtual keyboard gives TOUCHSCREEN.
            val isPointerInput =
                inputHelper.inputManager.inputDeviceIds.any { inputHelper.isMouse(it) } &&
                    inputHelper.inputManager.inputDeviceIds.any { deviceId ->
                        val inputDevice = inputHelper.inputManager.getInputDevice(deviceId)
                        inputDevice != null && inputDevice.isEnabled && inputDevice.isFullKeyboard &&
                            !inputDevice.isVirtual
                    }

            // The keys view stays backed by the map, so displayIds follows later changes to the
            // map's keys.
            service.displayIds = service.displayIdToDeferredScreenshotMap.keys
            if (service.displayIds.isEmpty()) {
                throw RuntimeException("Desktop mode finds no displays present")
            }

            // Wrapping means the service's own handlers run first and receive the caller's
            // callback to forward the result.
            val selectColorCallback: (Any?) -> Unit = { color -> service.onColorSelected(color, onSelectColor) }
            val abortCallback: () -> Unit = { service.onOverlayAborted(onAbort) }

            // First display that reports a cursor, with the cursor position on it
            val initialCursorPosition: Pair<Int, Offset>? =
                service.displayIds.firstNotNullOfOrNull { displayId ->
                    service.inputHelper.inputManager.getCursorPosition(displayId)?.let { position ->
                        displayId to Offset(position.x, position.y)
                    }
                }
            // Touchscreen mode accepts a null cursor position; only pointer mode needs a starting
            // display.
            if (isPointerInput && initialCursorPosition == null) {
                throw RuntimeException("Desktop mode finds no cursors present.")
            }
            val inputMode = if (isPointerInput) InputMode.POINTER else InputMode.TOUCHSCREEN

            service.activeDisplayTracker = ActiveDisplayTracker(
                service.displayIdToDisplayComponentsMap,
                initialCursorPosition,
                mainActivityDisplayId,
                inputMode,
                service.displayTopologyHelper,
            )

            for (displayId in service.displayIds) {
                Log.d("EyeDropperController", "Initializing display components for display $displayId...")
                val display = service.windowHelper.displayManager.getDisplay(displayId)
                    ?: throw IllegalArgumentException("Display $displayId not found")
                // A TYPE_SCREENSHOT window context bound to this display makes its WindowManager
                // add windows on that display.
                val context = service.createDisplayContext(display)
                    .createWindowContext(WindowManager.LayoutParams.TYPE_SCREENSHOT, null)
                val windowManager = context.getSystemService(WindowManager::class.java)!!

                // A ComposeView outside an activity needs lifecycle, view-model and saved-state
                // owners on its view tree; the service supplies all three.
                val view = ComposeView(context)
                view.setViewTreeLifecycleOwner(service)
                view.setViewTreeViewModelStoreOwner(service)
                view.setViewTreeSavedStateRegistryOwner(service)

                val extras = MutableCreationExtras()
                extras[SAVED_STATE_REGISTRY_OWNER_KEY] = service
                extras[VIEW_MODEL_STORE_OWNER_KEY] = service
                extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = service.application
                // A fresh store per display gives each display its own TouchscreenViewModel
                // instead of one shared through the service's store.
                val viewModelStore = ViewModelStore()
                val touchscreenViewModel = ViewModelProvider(
                    viewModelStore,
                    EyeDropperControllerService.TouchscreenViewModelFactory(),
                    extras,
                )[TouchscreenViewModel::class]

                // Stored before the launch so showOverlayView and the tracker, which holds this
                // same map, can find the display's components.
                service.displayIdToDisplayComponentsMap[displayId] =
                    DisplayComponents(windowManager, view, touchscreenViewModel, viewModelStore)

                Log.d("EyeDropperController", "Initializing overlay view for display $displayId...")
                service.lifecycleScope.launch {
                    service.showOverlayView(displayId, selectColorCallback, abortCallback)
                }
            }

            service.displayListener.abortCallback = abortCallback

            val inputDeviceListener = service.inputDeviceListener
            inputDeviceListener.abortCallback = abortCallback
            // Rebuilt from the devices attached now, with the same mouse and keyboard rules used
            // for isPointerInput; a mouse is never also counted as a keyboard.
            inputDeviceListener.pointerIds.clear()
            inputDeviceListener.keyboardIds.clear()
            for (deviceId in inputDeviceListener.inputHelper.inputManager.inputDeviceIds) {
                if (inputDeviceListener.inputHelper.isMouse(deviceId)) {
                    inputDeviceListener.pointerIds.add(deviceId)
                } else {
                    val inputDevice = inputDeviceListener.inputHelper.inputManager.getInputDevice(deviceId)
                    if (inputDevice != null && inputDevice.isEnabled && inputDevice.isFullKeyboard &&
                        !inputDevice.isVirtual
                    ) {
                        inputDeviceListener.keyboardIds.add(deviceId)
                    }
                }
            }

            // Registered only after every display is set up, so listener callbacks find complete
            // state.
            service.displayManager.registerDisplayListener(service.displayListener, null)
            inputHelper.inputManager.registerInputDeviceListener(
                service.inputDeviceListener,
                inputHelper.mainThreadHandler,
            )
        }

        // Set on every connection, including those that skipped setup.
        isBound = true
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Only clears the flag; overlays and listeners are left as they are.
        isBound = false
    }
}
