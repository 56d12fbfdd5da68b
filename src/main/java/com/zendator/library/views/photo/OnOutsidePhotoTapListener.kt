package com.zendator.library.views.photo

import android.widget.ImageView

/** A tap on the view beside the picture. */
fun interface OnOutsidePhotoTapListener {
    fun onOutsidePhotoTap(imageView: ImageView)
}
