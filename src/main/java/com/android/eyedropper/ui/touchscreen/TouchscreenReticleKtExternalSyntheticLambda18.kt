/*
 * Computes the top-left corner, in whole pixels, for an arrow button. It starts from the pointer
 * position, moves it `f$3` pixels in the arrow's direction, then subtracts half of `f$2` dp so the
 * arrow sits centred on that point. obj must be the Density used for the conversion.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

import com.android.eyedropper.ui.utils.ReticleDirectionButton

import kotlin.`LazyKt__LazyJVMKt$$ExternalSyntheticBUOutline0`
import kotlin.math.roundToInt

class `TouchscreenReticleKt$$ExternalSyntheticLambda18` : (Any?) -> Any? {
    @JvmField var `f$0`: Long = 0L
    @JvmField var `f$1`: ArrowInfo? = null
    @JvmField var `f$2`: Float = 0.0f
    @JvmField var `f$3`: Int = 0

    override fun invoke(obj: Any?): Any? {
        // `f$0` holds the pointer position in Offset's packed Long form.
        val bitmapPointerPos = Offset(`f$0`)
        val arrowInfo = `f$1`!!
        val f = `f$2`
        val i = `f$3`
        val density = obj as Density
        val direction: ReticleDirectionButton = arrowInfo.direction
        // For example, f = 48 at density 2 gives 24dp, which is 48px.
        val roundToInt = with(density) { Dp(f / 2.0f + 0.0f).toPx() }.roundToInt()
        // Ordinal 0 lowers y, 1 raises y, 2 lowers x and 3 raises x. With pointer (100,200), i =
        // 30 and ordinal 0, the shifted point is (100,170) and the result is (52,122).
        val offset = when (direction.ordinal) {
            0 -> bitmapPointerPos.copy(y = bitmapPointerPos.y - i)
            1 -> bitmapPointerPos.copy(y = bitmapPointerPos.y + i)
            2 -> bitmapPointerPos.copy(x = bitmapPointerPos.x - i)
            3 -> bitmapPointerPos.copy(x = bitmapPointerPos.x + i)
            else -> {
                `LazyKt__LazyJVMKt$$ExternalSyntheticBUOutline0`.m()
                return null
            }
        }
        // Centres the arrow of size f on the shifted pointer position.
        val halfSize = roundToInt.toFloat()
        val topLeft = Offset(offset.x - halfSize, offset.y - halfSize)
        return IntOffset(topLeft.x.roundToInt(), topLeft.y.roundToInt())
    }
}
