package com.zendator.galnoto.flash.beans

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect

/**
 * fileName: FlashPairAnimatorData
 * description: 配对成功动画所需要的数据
 */
class FlashPairAnimatorData(val bitmap: Bitmap) {
    /**
     * 元素的起始位置
     */
    var fromRect: Rect? = null
    /**
     * 元素的地图位置
     */
    var elementMapRect: Rect? = null
    /**
     * 元素的展示位置
     */
    var elementDisplayRect: Rect? = null
    /**
     * 元素的停止位置
     */
    var toRect: Rect? = null
    /**
     * 曲线控制点
     */
    var animatorControl: PointF? = null
}
