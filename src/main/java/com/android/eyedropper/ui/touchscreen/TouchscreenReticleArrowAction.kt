/*
 * Zero-argument action that passes the arrow's direction to the handler with a repeat count of 10
 * for any nonzero classId and 1 for classId 0; both fields must be assigned before invoke.
 */
package com.android.eyedropper.ui.touchscreen

import com.android.eyedropper.ui.utils.ReticleDirectionButton

class TouchscreenReticleArrowAction(private val classId: Byte
) : Function0<Unit> {
    public lateinit var arrowInfo: ArrowInfo;

    public lateinit var handler: (ReticleDirectionButton, Int) -> Unit;

    public override fun invoke() :  Unit{
                if (classId != 0.toByte()) {
                    handler(arrowInfo.direction, 10);
                } else {
                    handler(arrowInfo.direction, 1);
                }
    }
}
