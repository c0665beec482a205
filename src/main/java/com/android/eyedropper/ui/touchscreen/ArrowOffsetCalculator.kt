package com.android.eyedropper.ui.touchscreen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.android.eyedropper.ui.utils.ReticleDirectionButton
import kotlin.math.roundToInt

/** Places an arrow button [distance] pixels from [position] in the arrow's direction, as a top-left offset. */
class ArrowOffsetCalculator(
    private val position: Offset,
    private val arrow: ArrowInfo,
    private val arrowSize: Dp,
    private val distance: Int
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val direction = arrow.direction
        val halfSize = with(density) { (arrowSize / 2.0f).toPx() }.roundToInt()
        // Up moves toward smaller y, down larger y, left smaller x, right larger x.
        val arrowCenter = when (direction) {
            ReticleDirectionButton.UP -> position.copy(y = position.y - distance)
            ReticleDirectionButton.DOWN -> position.copy(y = position.y + distance)
            ReticleDirectionButton.LEFT -> position.copy(x = position.x - distance)
            ReticleDirectionButton.RIGHT -> position.copy(x = position.x + distance)
        }
        // Example: position (100, 200), up, distance 50, a 48dp arrow at density 2 gives
        // halfSize 48, centre (100, 150), top-left (52, 102).
        val topLeft = Offset(arrowCenter.x - halfSize, arrowCenter.y - halfSize)
        return IntOffset(topLeft.x.roundToInt(), topLeft.y.roundToInt())
    }
}
