package com.android.eyedropper

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startInjectsFieldsAndBindsService() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val img = BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB)
        for (x in 0 until 40) for (y in 0 until 30) img.setRGB(x, y, (0xff shl 24) or (x * 6 shl 16) or (y * 8 shl 8) or 0x40)
        val f = File.createTempFile("shot", ".png"); ImageIO.write(img, "png", f)
        System.setProperty("eyedropper.screenshot", f.path)
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(EyeDropperControllerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, EyeDropperControllerService::class.java), service.onBind(Intent()))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.screenCaptureHelper)
        assertTrue(activity.connection.isBound)
        println("finishing=" + activity.isFinishing + " comps=" + service.displayIdToDisplayComponentsMap)
        val vm = service.displayIdToDisplayComponentsMap[0]!!.touchscreenViewModel
        println("bmp=" + vm.androidBitmap?.width + " pos=" + vm.bitmapPointerPosition.value + " state=" + vm.uiState.value)
        vm.updateBitmapPointerPosition(Offset(10f, 20f), com.android.eyedropper.util.InputMode.TOUCHSCREEN)
        vm.sendColorResult!!()
        shadowOf(Looper.getMainLooper()).idle()
        println("result=" + shadowOf(activity).resultCode + " " + Integer.toHexString(shadowOf(activity).resultIntent?.getIntExtra("color", 0) ?: 0) + " want " + Integer.toHexString(img.getRGB(10, 20)))
    }
}
