/*
 * An image view whose height comes from the parent's height spec and whose width is scaled to the
 * drawable's aspect ratio, rounded up, without consulting the width spec. For example, a 1080x1920
 * drawable at height 600 gets a width of 338. Without a drawable it measures normally.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.ceil

class ShareScreenShotImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
AppCompatImageView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dr = drawable
        if (dr != null) {
            val h = MeasureSpec.getSize(heightMeasureSpec)
            val w = ceil(h.toFloat() * dr.intrinsicWidth / dr.intrinsicHeight).toInt()
            setMeasuredDimension(w, h)
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
