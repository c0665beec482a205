/*
 * Sets the reticle's accessibility semantics. The content description is always set. When classId
 * is nonzero, the node is also marked as a polite live region.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ReticleContentDescriptionSemantics(@JvmField val classId: Int) : Function1<Any?, Any?> {
  lateinit var reticleContentDescription: String

  override fun invoke(p1: Any?): Any? {
    val receiver = p1 as SemanticsPropertyReceiver
    // The property holds a list, so the single description is wrapped in a one-element list.
    receiver.set(SemanticsProperties.ContentDescription, listOf(reticleContentDescription))
    // Only the second variant announces changes as a live region
    if (classId != 0) {
      receiver.set(SemanticsProperties.LiveRegion, LiveRegionMode.Polite)
    }
    return Unit
  }
}
