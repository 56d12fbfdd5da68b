/*
 * A success flag plus the user's gift card item list.
 */
package com.zendator.galnoto.user.gift.bean

import com.zendator.shared.data.proguard.NotProguard

data class MyGiftCardBean(
        val success : Boolean,
        val cards : List<MyGiftCardItemBean>
) : NotProguard
