/*
 * Runs the eyedropper overlay as a bound service that is also its own lifecycle, view-model and
 * saved-state owner. onCreate first injects the helpers and listeners from the Hilt component. It
 * then dispatches the create lifecycle event and attaches the saved-state registry. Clients reach
 * the running instance through LocalBinder. Each display's overlay view, window manager and
 * view-model store live in displayIdToDisplayComponentsMap. removeUiOverlay tears these down
 * together with the display and input-device listeners and resets the shared flags, so the next
 * showing starts clean. Any configuration change calls the stored onAbort hook.
 */
package com.android.eyedropper

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.os.Binder
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.enableSavedStateHandles
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import com.android.eyedropper.desktop.DesktopDisplayListener
import com.android.eyedropper.desktop.DesktopInputDeviceListener
import com.android.eyedropper.ui.touchscreen.ActiveDisplayTracker
import com.android.eyedropper.ui.touchscreen.TouchscreenViewModel
import com.android.eyedropper.ui.utils.DisplayTopologyHelper
import com.android.eyedropper.util.InputHelper
import com.android.eyedropper.util.WindowHelper
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.reflect.KClass
import kotlinx.coroutines.Deferred

/**
 * A service that manages the overlay UI for the Eyedropper feature.
 *
 * Other components (e.g., an Activity) bind to this service to show the overlay
 * on each display. It keeps the overlay components per display and tears them
 * down, together with the display and input device listeners, when the overlay
 * is removed.
 */
class EyeDropperControllerService : Service(), ViewModelStoreOwner, SavedStateRegistryOwner,
    GeneratedComponentManager<Any>, LifecycleOwner {
  lateinit var windowHelper: WindowHelper

  lateinit var inputHelper: InputHelper

  lateinit var displayTopologyHelper: DisplayTopologyHelper

  lateinit var activeDisplayTracker: ActiveDisplayTracker

  lateinit var inputDeviceListener: DesktopInputDeviceListener

  lateinit var displayListener: DesktopDisplayListener

  lateinit var displayManager: DisplayManager

  /**
   * Must be assigned before hasOverlayShown becomes true, because removeUiOverlay iterates it and
   * reading an unassigned lateinit throws UninitializedPropertyAccessException.
   */
  lateinit var displayIds: Set<Int>

  /**
   * removeUiOverlay removes an entry only when its id is in displayIds, so any entry under another
   * id stays in the map.
   */
  val displayIdToDisplayComponentsMap = mutableMapOf<Int, DisplayComponents>()

  /**
   * Guards removeUiOverlay so teardown runs at most once per showing; removeUiOverlay sets it back
   * to false.
   */
  var hasOverlayShown = false

  var requestSequenceNumber: Int = 0

  /**
   * Reset to 0 whenever the overlay is removed.
   */
  var failedScreenshotsCount = 0

  var displayIdToDeferredScreenshotMap: Map<Int, Deferred<Result<BitmapWithPosition>>> = emptyMap()

  /**
   * Cleared in removeUiOverlay, so a configuration change after teardown invokes nothing.
   */
  var onAbort: (() -> Unit)? = null

  private val dispatcher = ServiceLifecycleDispatcher(this)

  private val _viewModelStore = ViewModelStore()

  private val savedStateRegistryController = SavedStateRegistryController.create(this)

  /**
   * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
   * has published.
   */
  @Volatile private var componentManager: ServiceComponentManager? = null

  private val componentManagerLock = Any()

  /**
   * Ensures field injection happens only once even if onCreateHilt is reached again.
   */
  private var injected = false

  override val lifecycle: Lifecycle
    get() = dispatcher.lifecycle

  override val viewModelStore: ViewModelStore
    get() = _viewModelStore

  override val savedStateRegistry: SavedStateRegistry
    get() = savedStateRegistryController.savedStateRegistry

  /**
   * Double-checked creation: the outer check skips the lock once a manager exists, and the elvis
   * inside the lock stops two racing threads from each creating one.
   */
  override fun generatedComponent(): Any {
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        componentManager =
          componentManager
            ?: ServiceComponentManager(this@EyeDropperControllerService)
      }
    }
    return componentManager!!.generatedComponent()
  }

  private val binder = LocalBinder(this)

  /**
   * onBindLifecycle always returns null, so this call only dispatches the bind lifecycle event and
   * the LocalBinder is returned.
   */
  override fun onBind(intent: Intent): IBinder {
    Log.d(TAG, "onBind called")
    return onBindLifecycle(intent)
      ?: binder
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    Log.d(TAG, "onConfigurationChanged called, newConfig: $newConfig")
    // Any configuration change ends the current session through the stored hook; nothing happens
    // when no hook is set.
    onAbort?.invoke()
  }

  override fun onCreate() {
    Log.d(TAG, "onCreate called")
    // Order matters: fields are injected and the create event is dispatched first; the registry is
    // then attached before it is restored, and restoring from null starts it with no saved state.
    onCreateHilt()
    enableSavedStateHandles()
    savedStateRegistryController.performAttach()
    savedStateRegistryController.performRestore(null)
  }

  override fun onDestroy() {
    Log.d(TAG, "onDestroy called")
    onDestroyLifecycle()
    // Lifecycle dispatch and super.onDestroy run before the overlay and listeners are torn down.
    removeUiOverlay()
  }

  public override fun onStart(intent: Intent?, startId: Int) {
    onStartLifecycle(intent, startId)
  }

  private fun onBindLifecycle(intent: Intent): IBinder? {
    dispatcher.onServicePreSuperOnBind()
    return null
  }

  private fun onCreateHilt() {
    if (!injected) {
      injected = true
      // Field injection from the Hilt singleton component.
      val singletonCImpl =
        (generatedComponent() as DaggerEyeDropperApplication_HiltComponents_SingletonC.ServiceCImpl).singletonCImpl
      inputHelper = singletonCImpl.inputHelperProvider.get()
      windowHelper = singletonCImpl.windowHelperProvider.get()
      inputDeviceListener = singletonCImpl.desktopInputDeviceListenerProvider.get()
      displayListener = singletonCImpl.desktopDisplayListenerProvider.get()
      displayManager = singletonCImpl.provideDisplayManagerProvider.get()
      displayTopologyHelper = DisplayTopologyHelper(singletonCImpl.provideDisplayManagerProvider.get())
    }
    onCreateLifecycle()
  }

  private fun onCreateLifecycle() {
    // ServiceLifecycleDispatcher expects its pre-super hook before the matching Service callback;
    // the destroy, start and bind paths follow the same pattern.
    dispatcher.onServicePreSuperOnCreate()
    super.onCreate()
  }

  private fun onDestroyLifecycle() {
    dispatcher.onServicePreSuperOnDestroy()
    super.onDestroy()
  }

  private fun onStartLifecycle(intent: Intent?, startId: Int) {
    dispatcher.onServicePreSuperOnStart()
    super.onStart(intent, startId)
  }

  fun removeUiOverlay() {
    Log.d(TAG, "hasOverlayShown = $hasOverlayShown, removeUIOverlay called")
    // Does nothing when no overlay is shown, so the abort paths and onDestroy can all call it
    // without double teardown.
    if (hasOverlayShown) {
      hasOverlayShown = false
      onAbort = null
      failedScreenshotsCount = 0

      displayIds.forEach { displayId ->
        Log.d(TAG, "Removing overlay for display $displayId...")
        // Taking each entry out of the map releases each display's components once; ids with no
        // entry are skipped.
        val removedComponents = displayIdToDisplayComponentsMap.remove(displayId)
        if (removedComponents != null) {
          // Clears that display's view models before its view leaves the window.
          removedComponents.viewModelStore.clear()
          val windowManager = removedComponents.windowManager
          val selectColorView = removedComponents.selectColorView
          // A failure here is only logged, so the remaining displays and the listener
          // unregistration still run.
          try {
            windowManager.removeView(selectColorView)
          } catch (e: Exception) {
            Log.e(TAG, "Error removing overlay on display $displayId: $e")
          }
        }
      }

      // Listeners are unregistered after the views are removed, and their abort callbacks and
      // tracked pointer and keyboard ids are emptied so the next showing starts with none.
      displayManager.unregisterDisplayListener(displayListener)
      inputHelper.inputManager.unregisterInputDeviceListener(inputDeviceListener)
      displayListener.abortCallback = null
      inputDeviceListener.apply {
        abortCallback = null
        pointerIds.clear()
        keyboardIds.clear()
      }
    }
  }

  fun onColorSelected(color: Any?, onSelectColor: (Any?) -> Unit) {
    onSelectColor(color)
  }

  fun onOverlayAborted(onAbort: () -> Unit) {
    OverlayRemovingAbortCallback(this, onAbort)()
  }

  suspend fun showOverlayView(displayId: Int, onSelectColor: (Any?) -> Unit, onAbort: () -> Unit) {
    // Passes the current requestSequenceNumber along with the callbacks.
    showOverlayOnDisplay(displayId, requestSequenceNumber, onAbort, onSelectColor)
  }

  /** Creates each display's TouchscreenViewModel with a SavedStateHandle from the extras. */
  class TouchscreenViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
      TouchscreenViewModel(extras.createSavedStateHandle()) as T
  }

  /**
   * Exposes the service instance to in-process clients that bind to it.
   */
  class LocalBinder(val service: EyeDropperControllerService) : Binder()

  companion object {
    private const val TAG = "EyeDropperController"
  }
}
