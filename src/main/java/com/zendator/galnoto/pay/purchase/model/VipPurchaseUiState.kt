/*
 * Holds the immutable state of a purchase screen with a Vip tab and a Black tab. The top level
 * keeps shared fields, and each tab has its own TabState for products, selection, payment method
 * and agreement. The getters read whichever tab is selected.
 */
package com.zendator.galnoto.pay.purchase.model

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.shared.data.proguard.NotProguard

data class VipPurchaseUiState(
    val entry: VipPurchaseEntry = VipPurchaseEntry.Purchase(),
    val ready: Boolean = false,
    val tabs: List<Tab> = emptyList(),
    val selectedTab: Tab = Tab.Vip,
    val vip: TabState = TabState(),
    val black: TabState = TabState(),
    val isBlackVip: Boolean = false,
    val memberDays: Int = 0,
    val avatar: String? = null,
    val gender: Int = 0,
    val targetGender: Int = 0,
    val targetGenderText: String = "",
    val isVipDiscount: Boolean = false,
    val blackDiscountSeconds: Long = 0,
    val blackDiscountName: String = "",
    val showBlackGoldCustomization: Boolean = true,
    val activeStatus: Boolean = false,
    val paying: Boolean = false,
    val overlay: VipPurchaseOverlay? = null,
) : NotProguard {

    enum class Tab { Vip, Black }

    data class TabState(
        val products: List<PayInfoBean> = emptyList(),
        val productDisplayMode: ProductDisplayMode = ProductDisplayMode.ProductList,
        val selectedIndex: Int = 0,
        val useAliPay: Boolean? = null,
        val agreed: Boolean = false,
        val unlocked: Boolean = false,
    ) : NotProguard {
        /**
         * Null when products is empty or selectedIndex is out of range, e.g. index 2 with two
         * products.
         */
        val selected: PayInfoBean? get() = products.getOrNull(selectedIndex)
        /**
         * A null useAliPay hides the switch, while true or false both show it.
         */
        val showMethodSwitch: Boolean get() = useAliPay != null
    }

    val current: TabState get() = tabState(selectedTab)
    val isBlack: Boolean get() = selectedTab == Tab.Black
    /**
     * True only when Black is the sole tab, so an empty tab list gives false.
     */
    val onlyBlack: Boolean get() = tabs == listOf(Tab.Black)
    val showPurchase: Boolean get() = showPurchase(selectedTab)

    /**
     * False until ready, or when the entry shows privileges and that tab is already unlocked.
     */
    fun showPurchase(tab: Tab): Boolean =
        ready && !(entry.showPrivileges && tabState(tab).unlocked)

    /**
     * Every tab other than Black maps to vip.
     */
    fun tabState(tab: Tab): TabState = if (tab == Tab.Black) black else vip

    // Agreement is only needed for a VIP subscription product paid via Alipay.
    val requiresAgreement: Boolean
        get() = !isBlack && current.selected?.let { it.subscribe == true && current.useAliPay == true } == true
}
