package dortelin

import com.zendator.galnoto.user.privatra.bean.PrivaTraCardItemType

/**
 * Topic and image id are read-only; only type may change, and it starts as NONE.
 */
data class PrivaTraCardItemBean(
    val topic: String?,
    val imageRid: Int?,
    var type: PrivaTraCardItemType = PrivaTraCardItemType.NONE
)
