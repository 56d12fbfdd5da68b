package com.zendator.galnoto.matchsuccess.common

import androidx.annotation.ColorRes

/**
 * 背景左右颜色与径向中心点（百分比坐标0f~1f，小数形式传入）
 *
 * leftCenterXFactor / leftCenterYFactor：左侧辐射中心点x、y（0f=最左/最上，1f=最右/最下，0.5f=水平/垂直居中）
 */
data class MatchBackgroundSpec(
    @ColorRes val bgColorRes: Int,
    @ColorRes val leftColorRes: Int,
    val leftRadiusFactor: Float,
    val leftCenterXFactor: Float,
    val leftCenterYFactor: Float,
    @ColorRes val rightStartColorRes: Int,
    @ColorRes val rightEndColorRes: Int,
    val rightRadiusFactor: Float,
    val rightCenterXFactor: Float,
    val rightCenterYFactor: Float
)
