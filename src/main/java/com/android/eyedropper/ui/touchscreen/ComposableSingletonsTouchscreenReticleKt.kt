/*
 * Holds two composable lambdas. Each one draws a filled Material icon, either a close cross or a
 * check mark, at the controls_icon_size dimension. Its content description comes from the cancel
 * or apply string resource.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.android.eyedropper.R

/**
 * Each lambda is created once, when the object is first accessed, so every caller reuses the same
 * instance instead of building a new one.
 */
internal object `ComposableSingletons$TouchscreenReticleKt` {
  // Cancel button icon.
  val `lambda$233393539`: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Close,
      contentDescription = stringResource(R.string.color_picker_cancel_button_text),
      modifier = Modifier.size(dimensionResource(R.dimen.controls_icon_size)),
    )
  }

  // Apply button icon.
  val `lambda$-593488084`: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Check,
      contentDescription = stringResource(R.string.color_picker_apply_button_text),
      modifier = Modifier.size(dimensionResource(R.dimen.controls_icon_size)),
    )
  }
}
