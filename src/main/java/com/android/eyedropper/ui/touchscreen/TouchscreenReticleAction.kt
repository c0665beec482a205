/*
 * Acts as a two-argument callback whose role is fixed by the construction id. Ids 0 and 1 both
 * compose TouchscreenReticle from the stored modifier, view model and callback. Every other id
 * treats the call as a directional key press that moves the reticle. The three fields must be
 * assigned before invoke, and each branch casts them, so a field holding the wrong type fails with
 * ClassCastException.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset

import com.android.eyedropper.ui.utils.ReticleDirectionButton
import com.android.eyedropper.ui.utils.ReticleProps
import com.android.eyedropper.util.InputMode

class TouchscreenReticleAction(private val id: Byte) :
    Function2<Any, Int, Unit> {
    /**
     * Holds a Modifier for ids 0 and 1, and a ReticleProps for any other id.
     */
    public var modifierOrProps: Any? = null
    public lateinit var viewModel: TouchscreenViewModel
    public var callbackOrOffsetState: Any? = null

    override fun invoke(p1: Any, p2: Int) {
        when (id.toInt()) {
            0 -> TouchscreenReticle(
                modifierOrProps as Modifier,
                viewModel,
                callbackOrOffsetState as (Any?) -> Unit,
                p1 as GapComposer,
                updateChangedFlags(1)
            )
            1 -> TouchscreenReticle(
                modifierOrProps as Modifier,
                viewModel,
                callbackOrOffsetState as (Any?) -> Unit,
                p1 as GapComposer,
                updateChangedFlags(1)
            )
            else -> {
                val reticleProps = modifierOrProps as ReticleProps
                val model = viewModel
                val state = callbackOrOffsetState as State<Offset>
                val buttonDirection = p1 as ReticleDirectionButton
                val repeatCount = p2
                val borrowedOffset = state.value
                // Moves the reticle by one key step per repeat.
                val offsetUnit = reticleProps.config.keyMoveAmountPx
                // Example: a 4 px step with repeatCount 10 gives 40, so LEFT becomes Offset(-40f,
                // 0f); UP is negative because y grows downward on screen.
                val offsetMagnitude = offsetUnit * repeatCount
                val keyboardOffset = when (buttonDirection) {
                    ReticleDirectionButton.UP    -> Offset(0f, -offsetMagnitude.toFloat())
                    ReticleDirectionButton.DOWN  -> Offset(0f, offsetMagnitude.toFloat())
                    ReticleDirectionButton.LEFT  -> Offset(-offsetMagnitude.toFloat(), 0f)
                    ReticleDirectionButton.RIGHT -> Offset(offsetMagnitude.toFloat(), 0f)
                }
                // Starting at (100, 50), an UP move of 40 sends (100, 10) to the view model.
                model.updateBitmapPointerPosition(borrowedOffset.plus(keyboardOffset), InputMode.TOUCHSCREEN)
            }
        }
    }
}
