/*
 * Text view that paints its own background unless showImage is true. The background is a
 * four-color left-to-right linear gradient with squared left corners and rounded right corners.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.toColorInt
import app.util2.DensityUtils

class VeriThirdTipView @JvmOverloads constructor(
    context: Context,
    var showImage: Boolean = false,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // showImage is read only here, so changing it later leaves the background as it was.
        if(!showImage){
            val drawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    "#271880".toColorInt(),
                    "#7C35C6".toColorInt(),
                    "#311A9C".toColorInt(),
                    "#100C27".toColorInt()
                )
            )
            drawable.setStroke(DensityUtils.toPixelInt(10),Color.TRANSPARENT)
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, and
            // only the right corners get 360.
            drawable.cornerRadii = floatArrayOf(0f,0f,360f,360f,360f,360f,0f,0f)
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            background = drawable
        }

    }

}
