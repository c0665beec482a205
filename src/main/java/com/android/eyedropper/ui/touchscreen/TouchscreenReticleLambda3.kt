/*
 * Composable content lambda that calls TouchscreenReticle with the stored modifier, view model and
 * callback, using the composer passed in as p1. The p2 argument is cast to Int, but
 * updateChangedFlags(1) is passed in its place. The lateinit fields must be set before the first
 * call.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class TouchscreenReticleLambda3(@JvmField val classId: Int) : Function2<Any?, Any?, Any?> {
    lateinit var dropperState: TouchscreenViewModel
    lateinit var callback: Function1<Any?, Any?>
    lateinit var modifier: Modifier

    override fun invoke(p1: Any?, p2: Any?): Any? {
      val composer = p1 as GapComposer
      p2 as Int
      TouchscreenReticle(
        modifier,
        dropperState,
        callback,
        composer,
        updateChangedFlags(1),
      )
      return Unit
    }
}
