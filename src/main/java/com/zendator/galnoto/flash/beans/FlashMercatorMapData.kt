package com.zendator.galnoto.flash.beans

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * fileName: FlashMercatorMapData
 * description: 地图
 */
class FlashMercatorMapData(val bitmap: Bitmap) {
    /**
     * 该图片在地图中的位置
     */
    var elementRect: Rect? = null

}
