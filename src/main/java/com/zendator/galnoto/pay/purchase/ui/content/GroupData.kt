package com.zendator.galnoto.pay.purchase.ui.content

import com.zendator.shared.data.proguard.NotProguard

/**
 * items holds elements of any type and can be changed in place.
 */
data class GroupData(
    val title: Int,
    val items: MutableList<Any>
):NotProguard
