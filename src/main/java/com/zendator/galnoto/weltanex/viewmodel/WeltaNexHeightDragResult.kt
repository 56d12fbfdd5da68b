package com.zendator.galnoto.weltanex.viewmodel

import com.zendator.shared.data.proguard.NotProguard

/**
 * 身高拖拽计算结果。
 *
 * 封装拖拽后的身高范围，
 * 和是否需要弹出购买对话框的信息。
 */
data class WeltaNexHeightDragResult(
    val minHeight: Int?,
    val maxHeight: Int?,
    val shouldOpenPurchase: Boolean,
) : NotProguard
