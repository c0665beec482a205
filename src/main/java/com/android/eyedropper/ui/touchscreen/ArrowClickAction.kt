/*
 * A click handler that passes its arrow's direction to onArrowClick with 1 in mode 0 and 10 in any
 * other mode.
 */
package com.android.eyedropper.ui.touchscreen

import com.android.eyedropper.ui.utils.ReticleDirectionButton

internal class ArrowClickAction(
    private val mode: Int,
    private val info: ArrowInfo,
    private val onArrowClick: (ReticleDirectionButton, Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        when(mode) {
            0-> onArrowClick(info.direction, 1)
            else-> onArrowClick(info.direction, 10)
        }
    }
}
