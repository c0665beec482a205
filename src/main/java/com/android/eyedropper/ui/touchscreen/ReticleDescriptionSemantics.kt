/*
 * Applies the stored contentDescription to a Compose semantics receiver. With classId 0 it sets
 * only the description. Any other classId also marks the node as a live region, so accessibility
 * services announce later changes to the description.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ReticleDescriptionSemantics(
    // Selects which of the merged lambda bodies this instance runs.
    @JvmField val classId: Byte
) : (Any?) -> Any? {
    @JvmField var contentDescription: String? = null

    override fun invoke(obj: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // `contentDescription` must be non-null in both branches, or `!!` throws.
                val semantics = obj as SemanticsPropertyReceiver
                semantics.contentDescription = contentDescription!!
            }
            else -> {
                val semantics = obj as SemanticsPropertyReceiver
                semantics.contentDescription = contentDescription!!
                // Polite lets any speech in progress finish before the change is announced.
                semantics.set(SemanticsProperties.LiveRegion, LiveRegionMode.Polite)
            }
        }
        return Unit
    }
}
