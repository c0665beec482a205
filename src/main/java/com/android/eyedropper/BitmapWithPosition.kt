package com.android.eyedropper

import android.graphics.Bitmap

/** A display's screenshot, as MainActivity captured it. */
class BitmapWithPosition(val bitmap: Bitmap)
