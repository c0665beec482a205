/*
 * Semantics block for a text node: it always sets contentDescription from the lateinit field, and
 * any nonzero classId also marks the node as an assertive live region so that changes are
 * announced immediately.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion

class TouchscreenReticleSemantics(private val classId: Byte
) : Function1<SemanticsPropertyReceiver, Unit> {
    public lateinit var contentDescription: String ;

    public override fun invoke(p1: SemanticsPropertyReceiver) : Unit{
        if (classId != 0.toByte()) {
            p1.contentDescription = contentDescription
            p1.liveRegion = LiveRegionMode.Assertive
        } else {
            p1.contentDescription = contentDescription
        }
    }
}
