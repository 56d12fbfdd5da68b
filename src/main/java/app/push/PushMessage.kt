package app.push

/**
 * 推送消息数据模型
 */
class PushMessage {
    /**
     * Every field has a default, so a new instance has isVibrate, isSound and isEnabled on.
     */
    var title: String? = null
    var content: String? = null
    var imageUrl: String? = null
    var notifyId: Int = 0
    var isVibrate: Boolean = true
    var timestamp: Long = 0
    var iconUrl: String? = null
    var channelId: String? = null
    var extras: Map<String, Any>? = null
    var channelName: String? = null
    var isSound: Boolean = true
    var isEnabled: Boolean = true

    companion object
}
