package app.notify

import com.zendator.galnoto.message.ai.receive.DraraLixMessageBatch
import com.zendator.galnoto.message.ai.receive.DraraLixSessionHandler

/**
 * The session side's handler for AI matchmaking replies, installed at start. The session list
 * holds no AI matchmaking entry, so it takes no batch itself: each one is passed on to the chat
 * handler, or kept in the chat cache while no chat screen is open.
 */
class DelegatingSessionHandler : DraraLixSessionHandler() {

    override fun dispatchRequest(data: DraraLixMessageBatch): Boolean = false

    override fun handleRequest(data: DraraLixMessageBatch): Boolean = false

    /** No unread count is kept on the session side, so there is nothing to clear. */
    override fun clearUnread() {
    }
}
