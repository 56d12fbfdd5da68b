package dortelin

import com.zendator.galnoto.user.privatra.bean.PrivaTraCardItemType

/**
 * Topic and image id are read-only through getters; only type may change, and it starts as NONE.
 */
data class PrivaTraCardItemBean(
    private val topic: String?,
    private val imageRid: Int?,
    var type: PrivaTraCardItemType = PrivaTraCardItemType.NONE
) {
    fun getTopic(): String? {
        return topic
    }

    fun getImageRid(): Int? {
        return imageRid
    }
}
