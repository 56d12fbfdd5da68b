package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard

/**
 * VIP 购买弹窗上报响应。
 */
data class ReportVipPurchasePopupResponse(
    val trackId: String? = null
) : NotProguard
