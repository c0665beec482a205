package com.android.eyedropper

import androidx.compose.ui.geometry.Offset
import com.android.eyedropper.util.InputMode

/** Reports the input mode that a display's view model last saw. */
typealias InputModeReporter = (InputMode) -> Unit

/** Reports that the cursor entered (true) or left (false) a display, at an offset. */
typealias HasCursorReporter = (Boolean, Offset) -> Unit

/** Reports that the reticle was moved past a display's edge, with the ReticleDirectionButton it moved in. */
typealias BoundaryHitReporter = (Any?) -> Any?
