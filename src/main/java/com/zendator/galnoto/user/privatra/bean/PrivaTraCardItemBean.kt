/*
 * Holds one card item: a topic, an image resource id and a card type.
 */
package com.zendator.galnoto.user.privatra.bean

data class PrivaTraCardItemBean(
    val topic: String?,
    val imageRid: Int?,
    var type: PrivaTraCardItemType = PrivaTraCardItemType.NONE
)
