/*
 * Ends a drag by setting the view model's dragging flag to false.
 */
package com.android.eyedropper.ui.touchscreen

internal class DragEndHandler(val viewModel: TouchscreenViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.updateDragging(false)
    }
}
