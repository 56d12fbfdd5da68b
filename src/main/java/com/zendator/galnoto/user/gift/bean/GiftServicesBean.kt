/*
 * Wraps the list of priced gift options for the pay list.
 */
package com.zendator.galnoto.user.gift.bean

import com.zendator.shared.data.proguard.NotProguard

data class GiftServicesBean(
        val gift : List<GiftPayListBean>
) : NotProguard
