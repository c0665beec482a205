package com.android.eyedropper.ui.touchscreen

class `TouchscreenReticleKt$$ExternalSyntheticLambda13`(
    // Selects which of the merged lambda bodies this instance runs.
    @JvmField val `$r8$classId`: Byte
) : () -> Any? {
    @JvmField var `f$0`: Function2<Any?, Any?, Any?>? = null
    @JvmField var `f$1`: ArrowInfo? = null

    override fun invoke(): Any? {
        when (`$r8$classId`.toInt()) {
            0 -> {
                // ClassId 0 moves one step and any other classId moves ten. Both fields must be
                // set before invoke.
                `f$0`!!.invoke(`f$1`!!.direction, 1)
            }
            else -> {
                `f$0`!!.invoke(`f$1`!!.direction, 10)
            }
        }
        return Unit
    }
}
