/*
 * Builds a fixed VipPurchaseUiState for Compose previews with a Vip tab and a Black tab, and the
 * maintenance flag turned on. Each tab's products come from sampleVipProduct(), either used as-is
 * or copied with a new id, prices, bonus months and discount.
 */
package com.zendator.galnoto.pay.purchase.ui.preview

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.ui.content.sampleVipProduct

/**
 * The monthlyEquivalent literals equal totalAmount divided by bonusMonths, for example 258 / 3 =
 * 86 and 598 / 6 ≈ 99.67. They are not computed, so changing a price means updating the per-month
 * figure by hand.
 */
fun samplePurchaseState(): VipPurchaseUiState {
    // A selectedIndex of 1 picks the second item in each tab, vip-90 and blackvip-90. A
    // selectedTabIndex of 0 points at the first entry in tabs, Vip.
    return VipPurchaseUiState(
        showGpMaintenance = true,
        tabs = listOf(VipPurchaseUiState.Tab.Vip, VipPurchaseUiState.Tab.Black),
        vipTabState = VipPurchaseUiState.TabState(
            items = listOf<PayInfoBean>(
                sampleVipProduct(),
                sampleVipProduct().copy(
                    id = "vip-90",
                    totalAmount = 258f,
                    monthlyEquivalent = 86f,
                    bonusMonths = 3,
                    discountPercent = 33
                ),
                sampleVipProduct().copy(
                    id = "vip-180",
                    totalAmount = 388f,
                    monthlyEquivalent = 64.67f,
                    bonusMonths = 6,
                    discountPercent = 49
                ),
            ),
            selectedIndex = 1,
        ),
        blackVipTabState = VipPurchaseUiState.TabState(
            items = listOf<PayInfoBean>(
                sampleVipProduct().copy(
                    id = "blackvip-30",
                    flag = "blackvip",
                    totalAmount = 198f,
                    monthlyEquivalent = 198f
                ),
                sampleVipProduct().copy(
                    id = "blackvip-90",
                    flag = "blackvip",
                    totalAmount = 398f,
                    monthlyEquivalent = 132.67f,
                    bonusMonths = 3,
                    discountPercent = 33
                ),
                sampleVipProduct().copy(
                    id = "blackvip-180",
                    flag = "blackvip",
                    totalAmount = 598f,
                    monthlyEquivalent = 99.67f,
                    bonusMonths = 6,
                    discountPercent = 49
                ),
            ),
            selectedIndex = 1,
        ),
        selectedTabIndex = 0,
        targetGender = 1,
    )
}
