package com.zendator.galnoto.pay.purchase.model

import com.zendator.galnoto.base.mvi.MviEvent

/**
 * Sent for the weekly report entry of the help overlay; the route hands it to the host, which opens
 * the weekly report page.
 */
data object VipPurchaseHelpEvent : MviEvent
