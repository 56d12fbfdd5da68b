/*
 * Session-side batch receiver that the manager can also ask to clear unread.
 */
package com.zendator.galnoto.message.ai.receive

import com.zendator.library.design.DesignHandler

/** AI 匹配会话接收器，可清除未读。 */
abstract class DraraLixSessionHandler : DesignHandler<DraraLixMessageBatch>() {

    abstract fun clearUnread()
}
