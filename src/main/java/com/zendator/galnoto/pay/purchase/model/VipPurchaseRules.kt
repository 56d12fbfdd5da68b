/*
 * Works out which VIP purchase tabs to show and which tab opens first, then builds one tab's
 * product list, display mode, preselected item and payment option from the fetched pay list.
 * availableVipPurchaseTabs gives the tab list that initialVipPurchaseTab picks from.
 * createVipPurchaseTabState calls canChooseVipPurchaseMethod for its payment flag. Every function
 * depends only on its arguments.
 */
package com.zendator.galnoto.pay.purchase.model

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListBean

fun availableVipPurchaseTabs(
    entry: VipPurchaseEntry,
    isBlackVip: Boolean,
    vipDiscountActive: Boolean,
): List<VipPurchaseUiState.Tab> =
    if (entry is VipPurchaseEntry.BlackPurchase || (entry is VipPurchaseEntry.Privileges && isBlackVip)) {
        listOf(VipPurchaseUiState.Tab.Black)
    } else if (vipDiscountActive) {
        listOf(VipPurchaseUiState.Tab.Vip)
    } else {
        listOf(VipPurchaseUiState.Tab.Vip, VipPurchaseUiState.Tab.Black)
    }

fun initialVipPurchaseTab(
    entry: VipPurchaseEntry,
    tabs: List<VipPurchaseUiState.Tab>,
    isVip: Boolean,
): VipPurchaseUiState.Tab = if (!tabs.contains(VipPurchaseUiState.Tab.Black)) {
    // When Black is not offered, the entry is ignored.
    VipPurchaseUiState.Tab.Vip
} else when (entry) {
    is VipPurchaseEntry.BlackPurchase -> VipPurchaseUiState.Tab.Black
    is VipPurchaseEntry.Privileges ->
        if (isVip || entry.preferBlack || tabs == listOf(VipPurchaseUiState.Tab.Black)) {
            VipPurchaseUiState.Tab.Black
        } else {
            VipPurchaseUiState.Tab.Vip
        }
    is VipPurchaseEntry.Purchase -> VipPurchaseUiState.Tab.Vip
}

fun canChooseVipPurchaseMethod(
    tab: VipPurchaseUiState.Tab,
    services: PayListBean?,
    blackChooseMethod: Boolean,
): Boolean = when (tab) {
    VipPurchaseUiState.Tab.Black -> blackChooseMethod
    // A null services or vip list gives false.
    VipPurchaseUiState.Tab.Vip -> services?.vip.orEmpty().any { it.subscribe == true }
}

fun createVipPurchaseTabState(
    services: PayListBean,
    tab: VipPurchaseUiState.Tab,
    isVip: Boolean,
    isBlackVip: Boolean,
    vipDiscountActive: Boolean,
    blackDiscountActive: Boolean,
    blackChooseMethod: Boolean,
): VipPurchaseUiState.TabState {
    val isBlack = tab == VipPurchaseUiState.Tab.Black
    var products = if (isBlack) services.blackvip else services.vip.orEmpty()
    // A non-empty vipdiscount list replaces the vip list completely.
    if (!isBlack && !services.vipdiscount.isNullOrEmpty()) {
        products = services.vipdiscount.orEmpty()
    } else if (isBlack && !services.blackvipdiscount.isNullOrEmpty() && !isVip && blackDiscountActive) {
        products = products.filter { it.value != 3 }.toMutableList().apply {
            // minOf keeps the index valid: an empty list gets the discounts at 0, and [a, b]
            // becomes [a, d1, d2, b].
            val index = minOf(1, size)
            addAll(index, services.blackvipdiscount.orEmpty())
        }
    }

    val mode = when {
        isBlack && products.any { it.upgradeFee >= 0f } -> ProductDisplayMode.BlackUpgrade
        !isBlack && !services.vipdiscount.isNullOrEmpty() -> ProductDisplayMode.VipDiscount
        else -> ProductDisplayMode.ProductList
    }
    products = when (mode) {
        // first cannot throw here, because the mode was chosen only when such a product exists.
        ProductDisplayMode.BlackUpgrade -> listOf(products.first { it.upgradeFee >= 0f })
        ProductDisplayMode.VipDiscount -> products.take(1)
        ProductDisplayMode.ProductList -> products
    }

    val selectedIndex = when {
        isBlack && isVip && products.indexOfFirst { it.upgradeFee >= 0f }.let { it >= 0 } ->
            products.indexOfFirst { it.upgradeFee >= 0f }
        vipDiscountActive && !isBlack -> 0
        // Longer lists preselect the second item.
        products.size <= 1 -> 0
        else -> 1
    }

    // useAliPay is either true or null, never false.
    return VipPurchaseUiState.TabState(
        products = products.toList(),
        productDisplayMode = mode,
        selectedIndex = selectedIndex,
        useAliPay = canChooseVipPurchaseMethod(tab, services, blackChooseMethod).takeIf { it },
        unlocked = if (isBlack) isBlackVip else isVip,
    )
}
