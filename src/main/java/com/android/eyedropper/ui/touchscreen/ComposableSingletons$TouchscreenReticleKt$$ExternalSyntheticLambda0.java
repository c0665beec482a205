/*
 * Supplies a Compose content lambda that draws one of two icons, chosen by $r8$classId: a cancel
 * cross or an apply check mark. Each icon is labelled by a string resource and sized square to a
 * dimension resource. The vector is built once, on first use, and stored in a static field of
 * CloseKt or CheckKt. Later calls, and any other code that reads that field, reuse it. The
 * composer passed as the first argument decides whether the body runs or its group is skipped.
 */
package com.android.eyedropper.ui.touchscreen;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.filled.CheckKt;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.VectorKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.android.eyedropper.R;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$TouchscreenReticleKt$$ExternalSyntheticLambda0 implements Function2 {
    // 0 draws the cancel icon, any other id the apply icon
    public final byte $r8$classId;

    public ComposableSingletons$TouchscreenReticleKt$$ExternalSyntheticLambda0(byte classId) {
        this.$r8$classId = classId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ImageVector imageVector;
        // The second argument is the composer's changed-flags bitmask. Its low bit and the low two
        // bits are passed to shouldExecute, which decides whether this call must emit again.
        int intValue = ((Integer) obj2).intValue();
        Modifier.Companion companion = Modifier.Companion.$$INSTANCE;
        switch (this.$r8$classId) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                // With flags 2 the second argument is false, and with flags 0 it is true, so only
                // the first gives the composer a chance to skip.
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    imageVector = CloseKt._close;
                    // The static field is null until the first build. Assigning it afterwards
                    // makes later calls skip the whole path construction.
                    if (imageVector == null) {
                        ImageVector.Builder builder = new ImageVector.Builder("Filled.Close");
                        EmptyList emptyPath = VectorKt.EmptyPath;
                        // Opaque black
                        SolidColor color = new SolidColor(-72057594037927936L);
                        PathBuilder pathBuilder = new PathBuilder();
                        pathBuilder.moveTo(19.0f, 6.41f);
                        pathBuilder.lineTo(17.59f, 5.0f);
                        pathBuilder.lineTo(12.0f, 10.59f);
                        pathBuilder.lineTo(6.41f, 5.0f);
                        pathBuilder.lineTo(5.0f, 6.41f);
                        pathBuilder.lineTo(10.59f, 12.0f);
                        pathBuilder.lineTo(5.0f, 17.59f);
                        pathBuilder.lineTo(6.41f, 19.0f);
                        pathBuilder.lineTo(12.0f, 13.41f);
                        pathBuilder.lineTo(17.59f, 19.0f);
                        pathBuilder.lineTo(19.0f, 17.59f);
                        pathBuilder.lineTo(13.41f, 12.0f);
                        pathBuilder.close();
                        // This adds the closed path to the builder, filled with the solid color;
                        // the default arguments cover every other path property.
                        ImageVector.Builder.addPath_oIyEayM$default(builder, pathBuilder._nodes, color);
                        imageVector = builder.build();
                        CloseKt._close = imageVector;
                    }
                    // The content description comes from a string resource, so it follows the
                    // device locale. The same dimension resource sets both width and height of the
                    // icon.
                    IconKt.Icon_ww6aTOc_2(imageVector, StringResources_androidKt.stringResource(R.string.color_picker_cancel_button_text, gapComposer), SizeKt.size_3ABfNKs(companion, PrimitiveResources_androidKt.dimensionResource(R.dimen.controls_icon_size, gapComposer)), 0L, gapComposer, 0, 8);
                    break;
                } else {
                    // When the composer allows skipping, this moves past the group's recorded
                    // content, so the output from the last execution stays in place.
                    gapComposer.skipToGroupEnd();
                    break;
                }
            // Every id other than 0 lands here, so any nonzero value draws the apply icon.
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                if (gapComposer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    imageVector = CheckKt._check;
                    if (imageVector == null) {
                        ImageVector.Builder builder2 = new ImageVector.Builder("Filled.Check");
                        EmptyList emptyPath2 = VectorKt.EmptyPath;
                        // Opaque black
                        SolidColor color2 = new SolidColor(-72057594037927936L);
                        PathBuilder pathBuilder2 = new PathBuilder();
                        pathBuilder2.moveTo(9.0f, 16.17f);
                        pathBuilder2.lineTo(4.83f, 12.0f);
                        // A relative segment is offset from the current point, so from (4.83, 12)
                        // it ends at (3.41, 13.41).
                        pathBuilder2.lineToRelative(-1.42f, 1.41f);
                        pathBuilder2.lineTo(9.0f, 19.0f);
                        pathBuilder2.lineTo(21.0f, 7.0f);
                        // From (21, 7) this relative step ends at (19.59, 5.59), just before close
                        // returns the path to its start.
                        pathBuilder2.lineToRelative(-1.41f, -1.41f);
                        pathBuilder2.close();
                        ImageVector.Builder.addPath_oIyEayM$default(builder2, pathBuilder2._nodes, color2);
                        imageVector = builder2.build();
                        CheckKt._check = imageVector;
                    }
                    IconKt.Icon_ww6aTOc_2(imageVector, StringResources_androidKt.stringResource(R.string.color_picker_apply_button_text, gapComposer2), SizeKt.size_3ABfNKs(companion, PrimitiveResources_androidKt.dimensionResource(R.dimen.controls_icon_size, gapComposer2)), 0L, gapComposer2, 0, 8);
                    break;
                } else {
                    gapComposer2.skipToGroupEnd();
                    break;
                }
        }
        // Unit is returned whether the icon was drawn or skipped, since the result of a content
        // lambda is not used.
        return Unit.INSTANCE;
    }
}
