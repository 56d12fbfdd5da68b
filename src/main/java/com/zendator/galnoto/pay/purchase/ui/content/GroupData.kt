package com.zendator.galnoto.pay.purchase.ui.content

import com.zendator.shared.data.proguard.NotProguard

/**
 * One titled group of privilege rows.
 */
internal data class GroupData(
    val title: Int,
    val items: List<ItemData>
):NotProguard
