package com.android.eyedropper

import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.android.eyedropper.util.ScreenCaptureHelper
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.async

/**
 * Started by a caller to pick a colour. It captures every display, binds
 * [EyeDropperControllerService] to show the reticle over each, and ends with RESULT_OK and the
 * picked colour in [EXTRA_COLOR], or with RESULT_CANCELED when the pick is aborted.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    @JvmField var injected = false

    lateinit var screenCaptureHelper: ScreenCaptureHelper

    lateinit var displayManager: DisplayManager

    val connection = EyeDropperServiceConnection()

    private var component: DaggerEyeDropperApplication_HiltComponents_SingletonC.ActivityCImpl? = null

    init {
        addOnContextAvailableListener(MainActivityInjector().also { it.activity = this })
    }

    override fun generatedComponent(): Any =
        component ?: DaggerEyeDropperApplication_HiltComponents_SingletonC.ActivityCImpl().also {
            it.singletonCImpl = (application as GeneratedComponentManager<*>).generatedComponent()
                as DaggerEyeDropperApplication_HiltComponents_SingletonC.SingletonCImpl
            component = it
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connection.deferredScreenshotsMap =
            displayManager.displays.associate { display ->
                display.displayId to lifecycleScope.async {
                    runCatching { BitmapWithPosition(screenCaptureHelper.captureScreenshotAsync(display.displayId)) }
                }
            }.toMutableMap()
        connection.onSelectColor = { result ->
            setResult(RESULT_OK, Intent().putExtra(EXTRA_COLOR, (result as ColorResult).color))
            finish()
        }
        connection.onAbort = {
            setResult(RESULT_CANCELED)
            finish()
        }
        connection.mainActivityDisplayId = windowManager.defaultDisplay.displayId
        bindService(Intent(this, EyeDropperControllerService::class.java), connection, BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        if (connection.isBound) {
            unbindService(connection)
        }
        super.onDestroy()
    }

    companion object {
        /** The picked colour, an ARGB int, in the result intent. */
        const val EXTRA_COLOR = "color"
    }
}
