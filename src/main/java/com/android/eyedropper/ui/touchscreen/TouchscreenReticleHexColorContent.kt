/*
 * Renders the picked color as a #RRGGBB label in a row and, while selected, animates the control
 * buttons in beside it. Padding comes from dimension resources: the small end padding is used when
 * selected and the large one otherwise. The label gets an assertive live-region description built
 * from the same hex string, so accessibility services announce color changes as they happen.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily

import com.android.eyedropper.R
import com.android.eyedropper.util.InputMode

import java.util.Locale

class TouchscreenReticleHexColorContent(
    private val selected: Boolean,
    private val color: Color
) : Function2<GapComposer, Int, Unit> {
    /**
     * Read only inside the AnimatedVisibility content, so an unset value throws
     * UninitializedPropertyAccessException once the row composes with selected true.
     */
    lateinit var onTakeScreenshot: () -> Unit
    lateinit var onSetInputMode: (InputMode) -> Unit

    @Composable
    override fun invoke(p1: GapComposer, p2: Int) {
        val endPadding =
            if (selected) {
                dimensionResource(R.dimen.controls_padding_small)
            } else {
                dimensionResource(R.dimen.controls_padding_large)
            }
        val modifier =
            Modifier.padding(
                    start = dimensionResource(R.dimen.controls_padding_large),
                    top = dimensionResource(R.dimen.controls_padding_small),
                    end = endPadding,
                    bottom = dimensionResource(R.dimen.controls_padding_small)
                )
                .heightIn(dimensionResource(R.dimen.controls_height))

        val spaceBetween = dimensionResource(R.dimen.controls_spacer_width_small)
        // Masks off alpha, then upper-cases and left-pads to six digits: ARGB 0xFF00A0FF gives
        // a0ff, which is shown as 00A0FF.
        val hexColor =
            Integer.toHexString(color.toArgb() and 0xFFFFFF).uppercase(Locale.ROOT).padStart(6, '0')
        val selectedColorContentDescription =
            LocalResources.current.getString(R.string.color_picker_selected_color_description, hexColor)
        val textContent = "#$hexColor"
        val testModifier = Modifier.testTag("hexColorText")
        // Sets the content description and marks the text as a live region.
        val semanticsProperties =
            remember(selectedColorContentDescription) {
                TouchscreenReticleSemantics(1).apply { contentDescription = selectedColorContentDescription }
            }
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spaceBetween),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = textContent,
                modifier = testModifier.semantics(properties = semanticsProperties),
                style =
                    MaterialTheme.typography.titleSmall.copy(
                        fontFamily = FontFamily.Monospace
                    ),
            )
            androidx.compose.animation.AnimatedVisibility(visible = selected) {
                // ControlButtons takes the composer explicitly, so currentComposer is passed with
                // a changed value of 0.
                ControlButtons(onTakeScreenshot, onSetInputMode, currentComposer, 0)
            }
        }
    }
}
