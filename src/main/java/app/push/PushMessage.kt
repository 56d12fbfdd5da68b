package app.push

/**
 * 推送消息数据模型
 */
class PushMessage {
    /**
     * Every field has a default, so a new instance has vibrate, sound and showInApp on.
     */
    var title: String? = null
    var content: String? = null
    var imageUrl: String? = null
    var notifyId: Int = 0
    var vibrate: Boolean = true
    var timestamp: Long = 0
    var iconUrl: String? = null
    var channelId: String? = null
    var extras: Map<String, Any>? = null
    var channelName: String? = null
    var sound: Boolean = true
    var showInApp: Boolean = true

    companion object
}
