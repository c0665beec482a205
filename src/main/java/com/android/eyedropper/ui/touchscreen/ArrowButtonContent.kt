/*
 * Keeps the arguments of ArrowButton as fields, including separate click and long-click callbacks,
 * and calls it from a Composer-and-flags lambda.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset

internal class ArrowButtonContent(
    private val arrow: ArrowInfo,
    private val boxCenter: Offset,
    private val offsetDistance: Int,
    private val onArrowClick: () -> Unit,
    private val onArrowLongClick: () -> Unit,
    private val canvasBackgroundColor: ULong,
    private val modifier: Modifier,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // The incoming flags are ignored; the stored changed value is passed on with its lowest
        // bit forced on.
        ArrowButton(
            arrow,
            boxCenter,
            offsetDistance,
            onArrowClick,
            onArrowLongClick,
            canvasBackgroundColor,
            modifier,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
