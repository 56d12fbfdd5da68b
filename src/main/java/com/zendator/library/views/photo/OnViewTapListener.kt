package com.zendator.library.views.photo

import android.view.View

/** A tap anywhere on the view, at x and y in the view's pixels. */
fun interface OnViewTapListener {
    fun onViewTap(view: View, x: Float, y: Float)
}
