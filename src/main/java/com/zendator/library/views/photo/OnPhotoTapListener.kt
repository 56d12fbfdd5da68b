package com.zendator.library.views.photo

import android.widget.ImageView

/** A tap on the picture: x and y are fractions (0..1) of the picture as it is shown. */
fun interface OnPhotoTapListener {
    fun onPhotoTap(view: ImageView, x: Float, y: Float)
}
