/*
 * Renders one controls row: the selected color as a monospace hex label and, while collapsed, the
 * control buttons animated in beside it. HexColorTextContent is a Composer-and-flags content
 * object that ignores its flags. It reads spacing from dimension resources and formats the color's
 * RGB bits as six uppercase hex digits. It then hands the buttons to
 * ControlButtonsVisibilityContent inside AnimatedVisibility.
 */
package com.android.eyedropper.ui.touchscreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import com.android.eyedropper.EyeDropperControllerServiceAction
import com.android.eyedropper.R
import com.android.eyedropper.ui.BaseEyeDropperViewModelAction
import java.util.Locale

internal class HexColorTextContent(
    private val collapsed: Boolean,
    private val selectedColor: Color,
    private val viewModel: BaseEyeDropperViewModelAction,
    private val controllerService: EyeDropperControllerServiceAction
) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        composer.apply {
            val paddingSmall = dimensionResource(id = R.dimen.controls_padding_small)
            val paddingLarge = dimensionResource(id = R.dimen.controls_padding_large)

            // When collapsed, the end padding drops to the small value, which puts the buttons at
            // the row's end closer to the edge.
            Row(
                modifier = Modifier
                    .padding(
                        start = paddingLarge,
                        top = paddingSmall,
                        end = if (collapsed) paddingSmall else paddingLarge,
                        bottom = paddingSmall
                    )
                    .heightIn(min = dimensionResource(R.dimen.controls_height)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.controls_spacer_width_small)
                )
            ) {
                // Masking with 0xFFFFFF drops the alpha byte, so exactly six digits remain; for
                // example, opaque red 0xFFFF0000 becomes FF0000. Locale.ROOT keeps the output
                // independent of the device locale.
                val hexString = java.lang.String.format(
                    Locale.ROOT, "%06X",
                    (0xFFFFFF and selectedColor.toArgb())
                )

                val context = LocalResources.current

                // The description gets the bare digits without the leading # shown in the text,
                // and it is set as the label's semantics description for accessibility services.
                val contentDescription = context.getString(
                    R.string.color_picker_selected_color_description,
                    hexString
                )

                Text(
                    text = "#$hexString",
                    modifier = Modifier
                        .testTag("hexColorText")
                        .semantics { this.contentDescription = contentDescription },
                    style = MaterialTheme.typography.titleSmall.copy(fontFamily = FontFamily.Monospace)
                )

                // The buttons are visible only while collapsed, so expanding animates them out of
                // this row.
                AnimatedVisibility(
                    visible = collapsed,
                    content = ControlButtonsVisibilityContent(
                        viewModel,
                        controllerService
                    )
                )
            }
        }
    }
}
