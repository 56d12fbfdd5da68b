package app.chat.helper

import com.zendator.shared.data.message.MessageSessionBean

/**
 * 将实时消息内容填充到会话预览中
 */
object SessionMessageFiller {
    @JvmStatic
    fun getInstance(): SessionMessageFiller = this


    /**
     * 将实时文本消息填充到会话预览中
     *
     * @param session 会话预览对象
     * @param shouldFill 是否应该填充
     * @param content 消息文本内容
     * @param msgTime 消息时间戳
     * @return true 表示已填充，false 表示未填充
     */
    fun fillTextMessage(
        session: MessageSessionBean,
        shouldFill: Boolean,
        content: String?,
        msgTime: Long,
    ): Boolean {
        if (!shouldFill || content.isNullOrBlank()) {
            return false
        }

        // 时间戳比对：会话有 updateAt 时优先使用
        val currentUpdateAt = session.updateAt
        // A positive updateAt takes precedence, and msgTime is then ignored.
        val updateTimestamp = if (currentUpdateAt > 0L) {
            currentUpdateAt
        } else {
            msgTime
        }
        // An older timestamp leaves the preview untouched, so it never moves back in time. An
        // equal timestamp still fills.
        if (updateTimestamp < session.time) {
            return false
        }

        // 填充消息到会话预览
        session.apply {
            type = "txt"
            text = content
            from = 1
            time = updateTimestamp
            recalled = false
        }
        return true
    }

}
