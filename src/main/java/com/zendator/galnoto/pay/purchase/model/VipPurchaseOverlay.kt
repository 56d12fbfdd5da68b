/*
 * Defines the closed set of overlays the VIP purchase screen can show, each carrying only the data
 * it displays. The sealed interface supplies a default placement, which Agreement and ActiveStatus
 * replace with Bottom.
 */
package com.zendator.galnoto.pay.purchase.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

sealed interface VipPurchaseOverlay : MviOverlay {
    // Purchase overlays are shown as important unless they say otherwise
    override val placement: MviOverlayPlacement
        get() = MviOverlayPlacement.Important

    data object Agreement : VipPurchaseOverlay {
        override val placement = MviOverlayPlacement.Bottom
    }

    data class Help(
        val isBlack: Boolean,
        val showBlackGoldCustomization: Boolean,
    ) : VipPurchaseOverlay, NotProguard

    data class PaymentMethod(
        val useAliPay: Boolean,
    ) : VipPurchaseOverlay, NotProguard

    data class Success(
        val days: Int,
    ) : VipPurchaseOverlay, NotProguard

    /**
     * Has no fields and no override, so it shows with the inherited Important placement.
     */
    data object QueryFailed : VipPurchaseOverlay

    data class ActiveStatus(
        val active: Boolean,
    ) : VipPurchaseOverlay, NotProguard {
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }
}
