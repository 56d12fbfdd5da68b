/*
 * Holds a success flag, the card theme list and the gift services.
 */
package com.zendator.galnoto.user.gift.bean

import com.zendator.shared.data.proguard.NotProguard

data class GiftCardPayListBean(
        val success : Boolean,
        val cards : List<GiftCardThemeBean>,
        val services : GiftServicesBean
) : NotProguard
