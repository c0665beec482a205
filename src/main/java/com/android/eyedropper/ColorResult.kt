package com.android.eyedropper

/** The colour picked under the reticle, as an ARGB int. */
data class ColorResult(val color: Int)
