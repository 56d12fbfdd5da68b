/*
 * FrameLayout whose height follows its width through a width:height ratio, read from the
 * width_height_ratio attribute or set in code through the two ratio fields. The ratio applies only
 * when the width spec is EXACTLY and nonzero and both ratio parts are nonzero. Otherwise measuring
 * falls back to plain FrameLayout.
 */
package com.zendator.library.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zendator.library.R
import com.zendator.library.log.Logger

/**
 *
 *
 * 自适应宽频宽高比，适应高度Layout
 */
class ResizeFrameLayout : FrameLayout {

    /**
     * 宽度所占比例
     */
    var widthRatioInt: Int = 0
    /**
     * 高度所占比例
     */
    var heightRatioInt: Int = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Without attributes both ratios stay 0 unless set in code, so measuring stays normal.
        attrs?:return
        val array = context?.obtainStyledAttributes(attrs, R.styleable.ResizeFrameLayout)
        val ratio=array?.getString(R.styleable.ResizeFrameLayout_width_height_ratio)
        // "16:9" gives 16 and 9, and any part after the second is ignored. A non-numeric part
        // makes toInt throw during construction.
        if(!ratio.isNullOrEmpty()&&ratio.contains(":")){
            val parts=ratio.split(":")
            if (parts.size>=2){
                widthRatioInt=parts[0].toInt()
                heightRatioInt=parts[1].toInt()
            }
        }
        array?.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        //减去左右padding
        val calWidth=width-paddingLeft- paddingRight

        if(widthRatioInt==0||heightRatioInt==0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // The mode comes from the width spec, and the height spec built below reuses that EXACTLY
        // mode.
        val modeHeight = MeasureSpec.getMode(widthMeasureSpec)
        if (modeHeight == MeasureSpec.EXACTLY) {
            // Example: width 1080 with 20px padding on each side gives calWidth 1040. At 16:9 that
            // is 1040 / 16 * 9 = 585, and adding 20 + 20 vertical padding gives a 625px height.
            val calHeight = (calWidth / widthRatioInt.toFloat() * heightRatioInt).toInt()
            /**
             * 加上上下padding
             */
            val sizeSpec = calHeight+ paddingTop+paddingBottom

            Logger.log("resize", "width={$calWidth},height={$calHeight}")
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(sizeSpec, modeHeight)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
