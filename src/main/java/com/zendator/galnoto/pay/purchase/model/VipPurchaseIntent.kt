/*
 * Defines the sealed set of VIP purchase intents in an MviIntent hierarchy: every case with a
 * payload is a data class also marked NotProguard, while every payload-free case is a data object.
 */
package com.zendator.galnoto.pay.purchase.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

/**
 * VIP purchase intents.
 */
sealed interface VipPurchaseIntent : MviIntent {
    data class Initialize(val entry: VipPurchaseEntry) : VipPurchaseIntent, NotProguard
    data class SelectTab(val tab: VipPurchaseUiState.Tab) : VipPurchaseIntent, NotProguard
    /**
     * The product is chosen by a plain Int position, not by an id.
     */
    data class SelectProduct(val index: Int) : VipPurchaseIntent, NotProguard
    /**
     * One Boolean chooses the method: true selects Alipay and false selects the other option.
     */
    data class SelectMethod(val useAliPay: Boolean) : VipPurchaseIntent, NotProguard
    data object ToggleAgreement : VipPurchaseIntent
    data object OpenAgreement : VipPurchaseIntent
    data object ConfirmAgreement : VipPurchaseIntent
    data object DismissOverlay : VipPurchaseIntent
    data object Pay : VipPurchaseIntent
    /**
     * Carries a Long requestId, as PayClosed and PaymentHostDetached also do.
     */
    data class AlipayLaunched(val requestId: Long, val launched: Boolean) : VipPurchaseIntent, NotProguard
    data object HostResumed : VipPurchaseIntent
    data object ChangeActiveStatus : VipPurchaseIntent
    data object RetryQuery : VipPurchaseIntent
    data object ChooseMethod : VipPurchaseIntent
    data class PrivilegeClick(val privilege: VipPrivilege) : VipPurchaseIntent, NotProguard
    data object WeeklyReport : VipPurchaseIntent
    data object Help : VipPurchaseIntent
    data object Close : VipPurchaseIntent
    data class PayClosed(val requestId: Long, val success: Boolean) : VipPurchaseIntent, NotProguard
    data class PaymentHostDetached(val requestId: Long) : VipPurchaseIntent, NotProguard

    data object CloseSuccess : VipPurchaseIntent
}
