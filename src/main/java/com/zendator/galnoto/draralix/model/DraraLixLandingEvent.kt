/*
 * Defines the one-shot landing screen events; the single case carries a PayInfoBean so a purchase
 * payment can be opened.
 */
package com.zendator.galnoto.draralix.model

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

internal sealed interface DraraLixLandingEvent : MviEvent, NotProguard {
    data class OpenPurchasePayment(val payInfo: PayInfoBean) : DraraLixLandingEvent
}
