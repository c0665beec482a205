/*
 * Calls onArrowMove with arrowInfo's direction and a step count of 1 when classId is 0, or 10
 * otherwise. Both fields must be set before invoke, or `!!` throws.
 */
package com.android.eyedropper.ui.touchscreen

class ArrowButtonStepAction(
    // Selects which of the merged lambda bodies this instance runs.
    @JvmField val classId: Byte
) : () -> Any? {
    @JvmField var onArrowMove: Function2<Any?, Any?, Any?>? = null
    @JvmField var arrowInfo: ArrowInfo? = null

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                onArrowMove!!.invoke(arrowInfo!!.direction, 1)
            }
            else -> {
                onArrowMove!!.invoke(arrowInfo!!.direction, 10)
            }
        }
        return Unit
    }
}
