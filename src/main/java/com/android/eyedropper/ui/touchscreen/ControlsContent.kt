/*
 * Wraps a call to Controls in an object with the Composer-and-flags lambda shape, keeping its
 * arguments as fields, so it can be passed wherever composable content is expected.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.android.eyedropper.EyeDropperControllerServiceAction
import com.android.eyedropper.ui.BaseEyeDropperViewModelAction

internal class ControlsContent(
    private val collapsed: Boolean,
    private val selectedColor: Color,
    private val viewModel: BaseEyeDropperViewModelAction,
    private val controllerService: EyeDropperControllerServiceAction,
    private val canvasBackgroundColor: ULong,
    private val modifier: Modifier
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // The incoming flags are ignored, and the changed value is always built from the constant
        // 0b1.
        Controls(
            collapsed, selectedColor, viewModel, controllerService, canvasBackgroundColor,
            modifier, composer, updateChangedFlags(0b1)
        )
    }
}
