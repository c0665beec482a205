package com.android.eyedropper.ui.touchscreen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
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
        // Ordinal 0 moves toward smaller y, 1 larger y, 2 smaller x, 3 larger x; any further entry
        // throws.
        val arrowCenter = when (direction.ordinal) {
            0 -> position.copy(y = position.y - distance)
            1 -> position.copy(y = position.y + distance)
            2 -> position.copy(x = position.x - distance)
            3 -> position.copy(x = position.x + distance)
            else -> throw NoWhenBranchMatchedException()
        }
        // Example: position (100, 200), ordinal 0, distance 50, a 48dp arrow at density 2 gives
        // halfSize 48, centre (100, 150), top-left (52, 102).
        val topLeft = Offset(arrowCenter.x - halfSize, arrowCenter.y - halfSize)
        return IntOffset(topLeft.x.roundToInt(), topLeft.y.roundToInt())
    }
}
