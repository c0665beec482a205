/*
 * Runs the picker from start to finish on a 320×470 image saved to a temporary file. Each test
 * starts MainActivity through EyeDropperRun, then drives it with drags, taps, hovers, button
 * clicks and keys. It checks the reticle position and UI state in a display's view model, and the
 * result code and colour on the activity. Settings travel in eyedropper.* system properties, and
 * clearSettings wipes them after each test so none carries into the next. Extra displays are added
 * in the beforeStart hook so that they are captured at start.
 */
package com.android.eyedropper

import android.app.Activity
import android.content.res.Configuration
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.SavedStateHandle
import com.android.eyedropper.ui.touchscreen.TouchscreenViewModel
import com.android.eyedropper.util.InputMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.math.roundToInt
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplayManager

@RunWith(RobolectricTestRunner::class)
class EyeDropperTest {
    /**
     * Every pixel differs, so a returned colour shows exactly which coordinate was picked.
     */
    private val image = EyeDropperRun.image(320, 470)
    private val path = EyeDropperRun.write(image)

    @After
    fun clearSettings() {
        System.getProperties().stringPropertyNames().filter { it.startsWith("eyedropper.") }.forEach(System::clearProperty)
    }

    /**
     * Rounds to the nearest pixel; for example, (160.4, 235.6) reads pixel (160, 236).
     */
    private fun pixel(position: Offset) = image.getRGB(position.x.roundToInt(), position.y.roundToInt())

    private fun assertCanceled(run: EyeDropperRun) {
        assertEquals(Activity.RESULT_CANCELED, run.resultCode)
        assertTrue(run.activity.isFinishing)
        // A cancelled pick also clears the service's per-display state.
        assertTrue(run.service.displayIdToDisplayComponentsMap.isEmpty())
    }

    /** A mouse and a full keyboard attached, which puts the picker in pointer mode. */
    private fun attachMouseAndKeyboard() {
        val inputManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.input.InputManager::class.java))
        // Ids 7 and 8 are removed one at a time in lastInputDeviceRemovedAborts.
        inputManager.addInputDevice(InputDevice.Builder().setId(7).setSources(InputDevice.SOURCE_MOUSE).build())
        inputManager.addInputDevice(InputDevice.Builder().setId(8).setSources(InputDevice.SOURCE_KEYBOARD)
            .setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).build())
    }

    @Test
    fun startInjectsFieldsAndBindsService() {
        val run = EyeDropperRun(path)
        assertTrue(run.app is EyeDropperApplication)
        assertNotNull(run.activity.screenCaptureHelper)
        assertNotNull(run.activity.displayManager)
        assertNotNull(run.service.inputHelper)
        assertTrue(run.activity.connection.isBound)
        assertFalse(run.activity.isFinishing)
    }

    @Test
    fun checkButtonReturnsPixelUnderReticle() {
        val run = EyeDropperRun(path)
        // The reticle starts at the image centre: 320/2 = 160 and 470/2 = 235.
        assertEquals(Offset(160f, 235f), run.position())
        run.click("apply")
        assertEquals(Activity.RESULT_OK, run.resultCode)
        assertEquals(image.getRGB(160, 235), run.resultColor)
        assertTrue(run.activity.isFinishing)
        assertTrue(run.service.displayIdToDisplayComponentsMap.isEmpty())
    }

    @Test
    fun touchscreenDragTapAndArrowsMoveReticle() {
        val run = EyeDropperRun(path)
        run.drag(20f, 20f, 30f, 30f)
        val dragged = run.position()
        // The 30-pixel finger drag moves the reticle from (160, 235) by more than 15 and at most
        // 30 on each axis.
        assertTrue(dragged.x > 175f && dragged.x <= 190f && dragged.y > 250f && dragged.y <= 265f)
        assertEquals(InputMode.TOUCHSCREEN, run.model().uiState.value.inputMode)
        // A tap without movement neither moves the reticle nor picks, so the activity keeps
        // running.
        run.touch(MotionEvent.ACTION_DOWN, 20f, 20f)
        run.touch(MotionEvent.ACTION_UP, 20f, 20f)
        assertEquals(dragged, run.position())
        assertFalse(run.activity.isFinishing)
        run.click("right")
        run.click("down")
        // Each arrow button moves one pixel, so right then down adds (1, 1).
        val stepped = dragged + Offset(1f, 1f)
        assertEquals(stepped, run.position())
        // The hovered colour follows the reticle before any pick.
        assertEquals(pixel(stepped), run.model().uiState.value.hoveredColor)
        run.click("apply")
        assertEquals(pixel(stepped), run.resultColor)
    }

    @Test
    fun dragStopsAtDisplayEdge() {
        val run = EyeDropperRun(path)
        run.drag(20f, 20f, 400f, -400f)
        // Clamped to the last column (320 − 1 = 319) and the top row.
        assertEquals(Offset(319f, 0f), run.position())
    }

    @Test
    fun closeButtonAborts() {
        val run = EyeDropperRun(path)
        run.click("cancel")
        assertCanceled(run)
    }

    @Test
    fun pointerHoverMovesReticleAndClickPicks() {
        // A cursor on display 0 at (40, 50) pixels; the reticle starts there instead of at the
        // centre.
        System.setProperty("eyedropper.cursor.0", "40,50")
        val run = EyeDropperRun(path, ::attachMouseAndKeyboard)
        assertEquals(Offset(40f, 50f), run.position())
        run.touch(MotionEvent.ACTION_HOVER_ENTER, 50f, 60f, mouse = true)
        run.touch(MotionEvent.ACTION_HOVER_MOVE, 60f, 70f, mouse = true)
        // The reticle follows the last hover point, not the enter point.
        assertEquals(Offset(60f, 70f), run.position())
        run.touch(MotionEvent.ACTION_DOWN, 60f, 70f, mouse = true)
        // In pointer mode a mouse click picks at once, with no apply button.
        run.touch(MotionEvent.ACTION_UP, 60f, 70f, mouse = true)
        assertEquals(image.getRGB(60, 70), run.resultColor)
    }

    @Test
    fun arrowKeysMoveReticleAndEnterPicks() {
        val run = EyeDropperRun(path)
        run.key(KeyEvent.KEYCODE_DPAD_LEFT)
        run.key(KeyEvent.KEYCODE_DPAD_UP)
        run.key(KeyEvent.KEYCODE_DPAD_UP)
        // One step left and two up from (160, 235) give (159, 233).
        assertEquals(Offset(159f, 233f), run.position())
        run.key(KeyEvent.KEYCODE_ENTER)
        assertEquals(image.getRGB(159, 233), run.resultColor)
    }

    @Test
    fun escapeKeyAborts() {
        val run = EyeDropperRun(path)
        run.key(KeyEvent.KEYCODE_ESCAPE)
        assertCanceled(run)
    }

    @Test
    fun keysCrossToAdjacentDisplayAndStopAtWall() {
        val run = EyeDropperRun(path) { ShadowDisplayManager.addDisplay("w320dp-h470dp") }
        // The added display's id, whatever the display manager assigned.
        val second = run.service.displayIds.single { it != 0 }
        run.drag(20f, 20f, -400f, 0f)
        run.key(KeyEvent.KEYCODE_DPAD_LEFT)
        // At the left edge the left key leaves the reticle at x 0, still shown on display 0.
        assertEquals(Offset(0f, 235f), run.position())
        assertTrue(run.model().uiState.value.showReticle)
        run.drag(20f, 20f, 400f, 0f)
        run.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(run.model(second).uiState.value.showReticle)
        assertFalse(run.model().uiState.value.showReticle)
        // The right key at the right edge hands the reticle to the second display at its left edge
        // and hides it on display 0.
        assertEquals(0f, run.position(second).x)
        // Enter has to go to the display that now shows the reticle.
        run.key(KeyEvent.KEYCODE_ENTER, second)
        assertEquals(Activity.RESULT_OK, run.resultCode)
    }

    @Test
    fun failedCaptureSkipsItsDisplayAndAllFailedAborts() {
        // Display 1's capture names a file that does not exist, so only that capture fails.
        System.setProperty("eyedropper.screenshot.1", "/nonexistent.png")
        val run = EyeDropperRun(path) { ShadowDisplayManager.addDisplay("w320dp-h470dp") }
        assertEquals(setOf(0, 1), run.service.displayIds)
        // The failed display still has components, but no bitmap.
        assertEquals(null, run.model(1).androidBitmap)
        // The display on the right has no screenshot, so the reticle stays at the edge.
        run.drag(20f, 20f, 400f, 0f)
        run.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(319f, run.position().x)
        assertTrue(run.model().uiState.value.showReticle)
        assertFalse(run.activity.isFinishing)
        // Clearing every setting makes all captures fail, and a start with none captured ends as
        // cancelled.
        clearSettings()
        assertCanceled(EyeDropperRun(null))
    }

    @Test
    fun configurationChangeAborts() {
        val run = EyeDropperRun(path)
        run.service.onConfigurationChanged(Configuration())
        run.idle()
        assertCanceled(run)
    }

    @Test
    fun displayAddedAborts() {
        val run = EyeDropperRun(path)
        // Added after start, unlike the other tests' beforeStart displays.
        ShadowDisplayManager.addDisplay("w320dp-h470dp")
        run.idle()
        assertCanceled(run)
    }

    @Test
    fun displayRemovedAborts() {
        var added = 0
        // Keeps the new display's id so the test can remove it after start.
        val run = EyeDropperRun(path) { added = ShadowDisplayManager.addDisplay("w320dp-h470dp") }
        ShadowDisplayManager.removeDisplay(added)
        run.idle()
        assertCanceled(run)
    }

    @Test
    fun lastInputDeviceRemovedAborts() {
        System.setProperty("eyedropper.cursor.0", "40,50")
        val run = EyeDropperRun(path, ::attachMouseAndKeyboard)
        val inputManager = shadowOf(run.app.getSystemService(android.hardware.input.InputManager::class.java))
        // The platform's input service tells the registered listener of each removal.
        inputManager.removeInputDevice(7)
        run.service.inputDeviceListener.onInputDeviceRemoved(7)
        run.idle()
        // Removing the mouse alone leaves the keyboard, so the pick goes on.
        assertFalse(run.activity.isFinishing)
        inputManager.removeInputDevice(8)
        run.service.inputDeviceListener.onInputDeviceRemoved(8)
        run.idle()
        // Removing the last input device cancels the pick.
        assertCanceled(run)
    }

    @Test
    fun savedPositionRestoredOnlyWhenBothCoordinatesPresent() {
        assertEquals(Offset(12f, 34f),
            TouchscreenViewModel(SavedStateHandle(mapOf("pointerX" to 12f, "pointerY" to 34f))).bitmapPointerPosition.value)
        // With only pointerX saved, the position is not restored.
        assertEquals(Offset.Unspecified,
            TouchscreenViewModel(SavedStateHandle(mapOf("pointerX" to 12f))).bitmapPointerPosition.value)
    }
}
