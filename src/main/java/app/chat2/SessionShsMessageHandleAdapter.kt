package app.chat2

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.ShsMessageConvert
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.shared.data.message.MessageContent

/**
 * The session list's side of the IM events: a received, sent or revoked message finds its session
 * in the list holder by the message's server sid (the session's sid, which the chat screen sends
 * with each message, or a team's group id), takes it as its last message, and the list's adapter
 * redraws it. The dispatchers call in from their worker threads, so the holder and the adapter are
 * touched on the main thread only.
 */
class SessionShsMessageHandleAdapter {

    /** The session list's adapter; set by the page that shows the list, null while none does. */
    var adapter: RecyclerView.Adapter<*>? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Per session sid, the id of the incoming message that made the session unread. */
    private val unreadSince = HashMap<String, String?>()

    private val holder
        get() = GalnoToApplication.getUserSession().dataHelper.sessionListHolder

    private fun findSession(serverSid: String): MessageContent? =
        holder.sessionContentList.find { it.session.sid == serverSid || it.chatSessionId() == serverSid }

    fun isSessionExists(serverSid: String): Boolean = findSession(serverSid) != null

    /**
     * count messages arrived in (or were sent to) the message's session: the session takes the
     * message's time, an incoming one that is not read marks it unread, and it moves to the top of
     * its part of the list.
     */
    fun onMessageAdded(count: Int, message: ShsMessage, read: Boolean) {
        mainHandler.post {
            val content = findSession(message.serverSid) ?: return@post
            // The row shows the session's last message: an older one leaves it as it is.
            if (message.createTime >= content.session.time) {
                content.session.setSlimMessage(ShsMessageConvert.toSlimMessage(message, false))
            }
            content.session.updateAt = message.createTime
            content.session.messageNum += count
            if (message.direct == 1 && !read) {
                if (!content.session.unread) unreadSince[content.session.sid] = message.id
                content.session.unread = true
            }
            val move = holder.sessionChange(content)
            if (move != null && move[0] != move[1]) {
                adapter?.notifyItemMoved(move[0], move[1])
            }
            notifySession(content)
        }
    }

    /** A sent message changed its status (sending, sent, failed): its session's row redraws. */
    fun onMessageStatusChanged(message: ShsMessage, read: Boolean) {
        mainHandler.post { findSession(message.serverSid)?.let { notifySession(it) } }
    }

    /**
     * A message was revoked: its session's row redraws. The shown one that made the session unread
     * takes the unread back with it, as the server does; what was unread before it stays. Of a
     * session that was unread when the list loaded, only the server knows that: the list is loaded
     * again, as a tab change does.
     */
    fun onMessageRevoked(message: ShsMessage) {
        mainHandler.post {
            val content = findSession(message.serverSid) ?: return@post
            // The row shows the revoke only when the revoked message is the one that it shows.
            if (message.id == content.session.mid) {
                content.session.setSlimMessage(ShsMessageConvert.toSlimMessage(message, true))
                if (content.session.unread && content.session.sid !in unreadSince) {
                    GalnoToApplication.getUserSession().refreshSessions()
                }
                if (unreadSince[content.session.sid] == message.id) content.session.unread = false
            }
            notifySession(content)
        }
    }

    private fun notifySession(content: MessageContent) {
        val position = holder.sessionContentList.indexOf(content)
        if (position >= 0) {
            adapter?.notifyItemChanged(position)
        }
    }
}
