/*
 * Sets a node's content description; when assertive is true it also makes the node a polite live
 * region, so accessibility services announce changes to that description.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion

private class ContentDescriptionSemantics(val contentDescription: String, val assertive: Boolean) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        if (assertive) {
            semantics.contentDescription = contentDescription
            semantics.liveRegion = LiveRegionMode.Polite
        } else {
            semantics.contentDescription = contentDescription
        }
    }
}
