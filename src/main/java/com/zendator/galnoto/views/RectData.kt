/*
 * Holds a hotspot rectangle, its line number and four paddings, of which only bottomPadding can be
 * reassigned.
 */
package com.zendator.galnoto.views

import android.graphics.RectF

data class RectData(
    val rect: RectF,             // 热点的矩形
    val lineNum: Int,            // 热点在第几行
    val leftPadding: Float,
    val topPadding: Float,
    val rightPadding: Float,
    var bottomPadding: Float
)
