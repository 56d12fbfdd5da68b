package com.zendator.galnoto.pay.purchase.model

import com.zendator.galnoto.base.mvi.MviEvent

/**
 * Sent when a black-privilege holder taps the sticker privilege; the route hands it to the host,
 * which opens the sticker picker.
 */
data object VipPurchaseStickerEvent : MviEvent
