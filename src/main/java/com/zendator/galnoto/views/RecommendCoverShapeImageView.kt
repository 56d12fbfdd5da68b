/*
 * Sizes a rounded image view whose height is not fixed by its parent: it forces an exact height of
 * width × 1.33, capped at 57% of the screen height. Example: width 300 gives 399, but on a 600 px
 * screen the cap of 342 applies. An exact height spec, or a width of zero, is passed through
 * unchanged.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import com.zendator.library.views.roundimage.RoundedImageView
import com.zendator.galnoto.GalnoToApplication
import app.util.ScreenMetrics

class RecommendCoverShapeImageView @JvmOverloads constructor(
    context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0
): RoundedImageView(context, attrs, defStyleAttr) {

    /*
    * 设置为3:4的比例（横:纵）
    * */
    override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int) {

        var hms = heightMeasureSpec

        val hMode = MeasureSpec.getMode(hms)
        if(MeasureSpec.UNSPECIFIED == hMode || hMode == MeasureSpec.AT_MOST){
            val width = MeasureSpec.getSize(widthMeasureSpec)
            if(width > 0){
                val maxHeight = ScreenMetrics.getScreenHeight(GalnoToApplication.instance) * 0.57f
                val propHeight = width * 1.33f
               val height =  if(maxHeight > propHeight) propHeight else maxHeight
                hms = MeasureSpec.makeMeasureSpec(height.toInt(),MeasureSpec.EXACTLY)
            }

        }

        super.onMeasure(widthMeasureSpec,hms)
    }
}
