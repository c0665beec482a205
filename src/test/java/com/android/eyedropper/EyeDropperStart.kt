package com.android.eyedropper

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): launches MainActivity on the image that eyedropper.screenshot names,
 * gives it the user's input from eyedropper.input and prints what the activity returns. Input
 * steps, space-separated: drag:dx,dy (a finger drag), tap:x,y, button:apply|cancel|up|down|left|right
 * and key:NAME (a KEYCODE_ name such as DPAD_RIGHT, ENTER or ESCAPE); the default is button:apply.
 */
@RunWith(RobolectricTestRunner::class)
class EyeDropperStart {
    @Test
    fun start() {
        val run = EyeDropperRun(System.getProperty("eyedropper.screenshot"))
        for (step in System.getProperty("eyedropper.input", "button:apply").split(" ").filter { it.isNotBlank() }) {
            if (run.activity.isFinishing) break
            val (kind, value) = step.split(":", limit = 2)
            val numbers by lazy { value.split(",").map { it.trim().toFloat() } }
            when (kind) {
                "drag" -> run.drag(10f, 10f, numbers[0], numbers[1])
                "tap" -> {
                    run.touch(MotionEvent.ACTION_DOWN, numbers[0], numbers[1])
                    run.touch(MotionEvent.ACTION_UP, numbers[0], numbers[1])
                }
                "button" -> run.click(value)
                "key" -> run.key(KeyEvent.keyCodeFromString("KEYCODE_$value"))
                else -> throw IllegalArgumentException("Unknown input step $step")
            }
            if (!run.activity.isFinishing) println("reticle at ${run.position()}")
        }
        println(
            if (run.resultCode == Activity.RESULT_OK) "RESULT_OK #%08X".format(run.resultColor)
            else "RESULT_CANCELED"
        )
    }
}
