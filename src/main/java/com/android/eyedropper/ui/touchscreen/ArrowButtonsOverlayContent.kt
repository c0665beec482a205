/*
 * Keeps the arguments of ArrowButtonsOverlay as fields and calls it from a Composer-and-flags
 * lambda, so the overlay can be handed around as content.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import com.android.eyedropper.ui.utils.ReticleDirectionButton

internal class ArrowButtonsOverlayContent(
    private val modifier: Modifier,
    private val boxCenter: Offset,
    private val offsetDistance: Int,
    private val onArrowClick: (ReticleDirectionButton, Int) -> Unit,
    private val canvasBackgroundColor: ULong
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // The given flags go unused; the changed value is rebuilt from the constant 7 on every
        // call.
        ArrowButtonsOverlay(
            modifier,
            boxCenter,
            offsetDistance,
            onArrowClick,
            canvasBackgroundColor,
            composer,
            updateChangedFlags(7)
        )
    }
}
