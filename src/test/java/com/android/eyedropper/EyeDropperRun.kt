package com.android.eyedropper

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Starts MainActivity as its host does, on screenshots made from an image, and hands the user's
 * input to a display's overlay. With no image path, the capture setting is cleared. As the host
 * does, it destroys a finished activity, and the service once its last client unbinds.
 */
class EyeDropperRun(imagePath: String?, beforeStart: () -> Unit = {}) {
    val app = RuntimeEnvironment.getApplication()
    private val serviceController = Robolectric.buildService(EyeDropperControllerService::class.java)
    val service: EyeDropperControllerService
    private val activityController: ActivityController<MainActivity>
    val activity get() = activityController.get()

    init {
        if (imagePath == null) System.clearProperty("eyedropper.screenshot")
        else System.setProperty("eyedropper.screenshot", imagePath)
        service = serviceController.create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, EyeDropperControllerService::class.java), service.onBind(Intent()))
        beforeStart()
        activityController = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(100)
    }

    fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        if (activity.isFinishing && !activity.isDestroyed) {
            activityController.destroy()
            if (shadowOf(app).unboundServiceConnections.isNotEmpty()) serviceController.destroy()
        }
    }

    fun model(displayId: Int = 0) = service.displayIdToDisplayComponentsMap[displayId]!!.touchscreenViewModel

    fun position(displayId: Int = 0) = model(displayId).bitmapPointerPosition.value

    private fun view(displayId: Int) = service.displayIdToDisplayComponentsMap[displayId]!!.selectColorView

    private fun root(displayId: Int) = view(displayId).getChildAt(0) as RootForTest

    /** Runs the click action of the node with the test tag, as a tap on it does. */
    fun click(tag: String, displayId: Int = 0) {
        root(displayId).semanticsOwner.getAllSemanticsNodes(true)
            .first { it.config.getOrElseNullable(SemanticsProperties.TestTag) { null } == tag }
            .config[SemanticsActions.OnClick].action!!()
        idle(100)
    }

    /** Sends one pointer event at (x, y) to the display's overlay. */
    fun touch(action: Int, x: Float, y: Float, displayId: Int = 0, mouse: Boolean = false) {
        val time = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        val view = view(displayId)
        if (mouse) event.source = InputDevice.SOURCE_MOUSE
        if (event.isHoverEvent) view.dispatchGenericMotionEvent(event) else view.dispatchTouchEvent(event)
        idle(20)
    }

    /** Drags a finger by (dx, dy) from (x, y) in steps. */
    fun drag(x: Float, y: Float, dx: Float, dy: Float, displayId: Int = 0) {
        touch(MotionEvent.ACTION_DOWN, x, y, displayId)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, displayId)
        touch(MotionEvent.ACTION_UP, x + dx, y + dy, displayId)
    }

    fun key(keyCode: Int, displayId: Int = 0) {
        val view = view(displayId)
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        idle(20)
    }

    val resultCode get() = shadowOf(activity).resultCode
    val resultColor get() = shadowOf(activity).resultIntent?.getIntExtra("color", 0)

    companion object {
        /** An image whose every pixel differs: red-green carry x, blue-green y. */
        fun image(width: Int, height: Int): BufferedImage =
            BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).apply {
                for (x in 0 until width) for (y in 0 until height) setRGB(x, y, (0xff shl 24) or (x * 1000 + y))
            }

        fun write(image: BufferedImage): String =
            File.createTempFile("screenshot", ".png").also { it.deleteOnExit(); ImageIO.write(image, "png", it) }.path
    }
}
