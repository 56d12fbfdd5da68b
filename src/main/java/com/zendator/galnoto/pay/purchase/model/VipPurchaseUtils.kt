/*
 * Decides which purchase tabs a VipPurchaseEntry shows and which one opens first, then turns a
 * PayListBean into the TabState for one tab. The tab list from resolveTabs feeds defaultTabFor.
 * buildTabState picks the raw plans, may splice black discount plans in, chooses a display mode,
 * trims the plans to fit it and sets the preselected index. isVipSubscribed supplies the useAliPay
 * flag.
 */
package com.zendator.galnoto.pay.purchase.model

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListBean

fun VipPurchaseEntry.resolveTabs(
    initialPreferBlack: Boolean,
    strictVipEnabled: Boolean,
): List<VipPurchaseUiState.Tab> = when (this) {
    is VipPurchaseEntry.BlackPurchase -> listOf(VipPurchaseUiState.Tab.Black)
    is VipPurchaseEntry.Privileges -> {
        // An initial black preference wins over strict mode, leaving only the Black tab.
        if (initialPreferBlack) {
            listOf(VipPurchaseUiState.Tab.Black)
        } else if (strictVipEnabled) {
            listOf(VipPurchaseUiState.Tab.Vip)
        } else {
            listOf(VipPurchaseUiState.Tab.Vip, VipPurchaseUiState.Tab.Black)
        }
    }
    is VipPurchaseEntry.Purchase -> {
        if (strictVipEnabled) {
            listOf(VipPurchaseUiState.Tab.Vip)
        } else {
            listOf(VipPurchaseUiState.Tab.Vip, VipPurchaseUiState.Tab.Black)
        }
    }
}

fun VipPurchaseEntry.defaultTabFor(
    availableTabs: List<VipPurchaseUiState.Tab>,
    initialPreferBlack: Boolean,
): VipPurchaseUiState.Tab {
    // Any list without Black, such as strict mode's [Vip], gives Vip for every entry type.
    if (VipPurchaseUiState.Tab.Black !in availableTabs) {
        return VipPurchaseUiState.Tab.Vip
    }

    return when (this) {
        is VipPurchaseEntry.BlackPurchase -> VipPurchaseUiState.Tab.Black
        is VipPurchaseEntry.Privileges -> {
            // Also Black when resolveTabs returned Black alone.
            if (initialPreferBlack || preferBlack || availableTabs == listOf(VipPurchaseUiState.Tab.Black)) {
                VipPurchaseUiState.Tab.Black
            } else {
                VipPurchaseUiState.Tab.Vip
            }
        }

        is VipPurchaseEntry.Purchase -> VipPurchaseUiState.Tab.Vip
    }
}

fun buildTabState(
    payOption: PayListBean,
    tab: VipPurchaseUiState.Tab,
    isVipSubscribed: Boolean,
    hasBlackSubscription: Boolean,
    isBlackVipOpened: Boolean,
    selectFirstBlackPlan: Boolean,
    isStrictVipEnabled: Boolean
): VipPurchaseUiState.TabState {
    val isBlackTab = tab == VipPurchaseUiState.Tab.Black
    val rawPlans = when {
        isBlackTab -> payOption.blackvip
        // vip的tab页有折扣数据时，取折扣数据
        !payOption.vipdiscount.isNullOrEmpty() -> payOption.vipdiscount
        else -> payOption.vip
    }.orEmpty()
    // Splicing happens only on the Black tab, for a non-subscriber, when black discount data
    // exists and selectFirstBlackPlan is set.
    val normalizedPlans = if (isBlackTab && !payOption.blackvipdiscount.isNullOrEmpty() && !isVipSubscribed && selectFirstBlackPlan) {
        rawPlans.filterNot { it.value == 3 }.toMutableList().also { list ->
            /**
             * 黑卡折扣数据，需要植入到第一个位置之后
             */
            val insertIndex = minOf(1, list.size)
            // minOf keeps the index in range: an empty list takes the discounts at 0, otherwise
            // they follow the first plan.
            list.addAll(insertIndex, payOption.blackvipdiscount.orEmpty())
        }
    } else {
        rawPlans
    }
    val displayMode = when {
        isBlackTab && normalizedPlans.any { item -> item.upgradeFee >= 0f } -> ProductDisplayMode.BlackUpgrade
        !isBlackTab && !payOption.vipdiscount.isNullOrEmpty() -> ProductDisplayMode.VipDiscount
        else -> ProductDisplayMode.ProductList
    }
    val displayPlans = when(displayMode) {
        // first() finds a plan because this mode is chosen only when some plan has upgradeFee >=
        // 0.
        ProductDisplayMode.BlackUpgrade -> listOf(normalizedPlans.first { item -> item.upgradeFee >= 0f })
        ProductDisplayMode.VipDiscount -> normalizedPlans.take(1)
        ProductDisplayMode.ProductList -> normalizedPlans
    }
    // On the Black tab this is 0 in BlackUpgrade mode and -1 otherwise, since no other plan
    // qualifies.
    val upgradeIndex = if (isBlackTab) displayPlans.indexOfFirst { item -> item.upgradeFee >= 0f } else -1
    return VipPurchaseUiState.TabState(
        products = displayPlans.toList(),
        productDisplayMode = displayMode,
        selectedIndex = if (isBlackTab && isVipSubscribed && upgradeIndex >= 0) {
            // A Vip subscriber on Black gets the upgrade plan. Otherwise index 1 is chosen: three
            // Vip plans with black not opened give 1, while one plan, or the Vip tab with black
            // opened, gives 0.
            upgradeIndex
        } else if ((!isBlackTab && isBlackVipOpened) || displayPlans.size <= 1) 0 else 1,
        useAliPay = isVipSubscribed(tab, payOption, isStrictVipEnabled).takeIf { it },
        unlocked = if (isBlackTab) {
            hasBlackSubscription
        } else {
            isVipSubscribed
        }
    )
}

fun isVipSubscribed(
    tab: VipPurchaseUiState.Tab,
    payOption: PayListBean?,
    hasActiveSubscription: Boolean
): Boolean = when (tab) {
    VipPurchaseUiState.Tab.Black -> hasActiveSubscription
    // Vip is subscribed when any vip plan has subscribe true; a null payOption or vip list gives
    // false.
    VipPurchaseUiState.Tab.Vip -> payOption?.vip.orEmpty().any { it.subscribe == true }
}
