/*
 * A callback that tells the model dragging has ended by passing false.
 */
package com.android.eyedropper.ui.touchscreen

class UpdateDraggingAction(
    private val model: TouchscreenViewModel
) : () -> Unit {
    override fun invoke() {
        model.updateDragging(false)
    }
}
