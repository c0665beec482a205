/*
 * Lays out the reticle's colour readout as a row: the colour's hex code in monospace and, when
 * showControls is set, the control buttons animating in beside it. The hex text carries a test tag
 * and a spoken description built from a string resource with the same hex digits, so screen
 * readers and tests both find it.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import com.android.eyedropper.R
import java.util.Locale

/**
 * When showControls is true the control buttons are shown beside the hex readout.
 */
class ReticleReadoutContent(
    private val showControls: Boolean,
    private val color: Color,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        val paddingSmall = dimensionResource(R.dimen.controls_padding_small)
        val paddingLarge = dimensionResource(R.dimen.controls_padding_large)
        // With the control buttons shown the end padding shrinks to the small size.
        val modifierResult = Modifier.padding(
            start = paddingLarge,
            top = paddingSmall,
            end = if (showControls) paddingSmall else paddingLarge,
            bottom = paddingSmall
        ).heightIn(min = dimensionResource(R.dimen.controls_height))
        val spacerWidth = dimensionResource(R.dimen.controls_spacer_width_small)
        // spacedBy puts the small spacer width between the hex text and the control buttons.
        Row(modifier = modifierResult, horizontalArrangement = Arrangement.spacedBy(spacerWidth)) {
            // Masking with 0xFFFFFF drops alpha, and %06X pads to six upper-case digits.
            // Locale.ROOT keeps the output independent of the device locale. For example, opaque
            // red, ARGB 0xFFFF0000, becomes FF0000.
            val format = String.format(Locale.ROOT, "%06X", color.toArgb() and 0xFFFFFF)
            // The description uses the bare hex digits; only the visible text adds the leading #.
            val description = LocalResources.current.getString(R.string.color_picker_selected_color_description, format)
            Text(
                text = "#".plus(format),
                modifier = Modifier.testTag("hexColorText").semantics { contentDescription = description },
                style = MaterialTheme.typography.titleSmall.copy(fontFamily = FontFamily.Monospace)
            )
            // The buttons animate in and out with showControls, but the end padding above switches at
            // once.
            AnimatedVisibility(visible = showControls) {
                // A new adapter is built on each pass and called with the AnimatedVisibilityScope
                // receiver, which it ignores.
                ControlButtonsVisibilityContent(onClick, onLongClick)(this)
            }
        }
    }
}
