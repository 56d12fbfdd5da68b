package app.friendsearch2

import app.matchmaking2.MessageByTidApi
import com.zendator.core.runtime.FriendSearchSessionResolver
import com.zendator.galnoto.http.HttpCallback
import com.zendator.shared.data.constant.SessionConst
import com.zendator.shared.data.message.FriendSearchChatTarget
import com.zendator.shared.data.message.MessageContent
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A picked friend's chat: the session that the server holds with that uid (getmsgbytid); null when
 * it has none or the request fails, so nothing opens.
 */
object FriendSearchSessionLookup : FriendSearchSessionResolver {

    override suspend fun resolve(uid: String): FriendSearchChatTarget? = suspendCancellableCoroutine { continuation ->
        MessageByTidApi("friend_search", uid, null).enqueue(object : HttpCallback<MessageContent?> {
            override fun onSuccess(t: MessageContent?) {
                val sid = t?.session?.sid?.takeIf { it.isNotEmpty() }
                continuation.resume(sid?.let { FriendSearchChatTarget(it, uid == SessionConst.SESSION_XIAOTA_UID) })
            }

            override fun onFailure(code: Int, msg: String) {
                continuation.resume(null)
            }
        })
    }
}
