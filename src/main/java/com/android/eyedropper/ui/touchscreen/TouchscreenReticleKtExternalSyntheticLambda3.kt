/*
 * Handles two kinds of call, chosen by `$r8$classId`. Values 0 and 1 both call the
 * TouchscreenReticle composable with the modifier, view model and callback held in the fields. Any
 * other value moves the pointer for an arrow press. It takes a direction and a step count, reads
 * the current pointer Offset from the state in `f$2`, and passes the moved position to the view
 * model as touchscreen input. These arguments match the (direction, 1 or 10) pair that
 * ArrowButtonStepAction passes to onArrowMove.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset

import com.android.eyedropper.ui.utils.ReticleDirectionButton
import com.android.eyedropper.ui.utils.ReticleProps
import com.android.eyedropper.util.InputMode

import kotlin.`LazyKt__LazyJVMKt$$ExternalSyntheticBUOutline0`

class `TouchscreenReticleKt$$ExternalSyntheticLambda3`(
    // Selects which of the merged lambda bodies this instance runs.
    @JvmField val `$r8$classId`: Byte
) : (Any?, Any?) -> Any? {
    @JvmField var `f$0`: Any? = null
    @JvmField var `f$1`: TouchscreenViewModel? = null
    @JvmField var `f$2`: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (`$r8$classId`.toInt()) {
            0 -> {
                val modifier = `f$0` as Modifier
                val function1 = `f$2` as Function1<Any?, Unit>
                // Here obj must be the GapComposer, and obj2 is ignored.
                TouchscreenReticle(modifier, `f$1`!!, function1, obj as GapComposer, updateChangedFlags(1))
            }
            1 -> {
                val modifier2 = `f$0` as Modifier
                val function12 = `f$2` as Function1<Any?, Unit>
                TouchscreenReticle(modifier2, `f$1`!!, function12, obj as GapComposer, updateChangedFlags(1))
            }
            else -> {
                val reticleProps = `f$0` as ReticleProps
                val model = `f$1`!!
                val pointerState: State<*> = `f$2` as MutableState<*>
                val x = obj as ReticleDirectionButton
                val y = obj2 as Int
                val position = pointerState.value as Offset
                // The move distance is the configured key step times the step count. For example,
                // keyMoveAmountPx 4 with a step of 10 gives 40.
                val i = reticleProps.config.keyMoveAmountPx * y
                // Ordinal 0 moves up, 1 down, 2 left and 3 right. Any other ordinal returns null
                // without updating the model. With ordinal 2, a position of (100,100) becomes
                // (60,100).
                val offset = when (x.ordinal) {
                    0 -> Offset(0.0f, -i.toFloat())
                    1 -> Offset(0.0f, i.toFloat())
                    2 -> Offset(-i.toFloat(), 0.0f)
                    3 -> Offset(i.toFloat(), 0.0f)
                    else -> {
                        `LazyKt__LazyJVMKt$$ExternalSyntheticBUOutline0`.m()
                        return null
                    }
                }
                model.updateBitmapPointerPosition(position + offset, InputMode.TOUCHSCREEN)
            }
        }
        return Unit
    }
}
