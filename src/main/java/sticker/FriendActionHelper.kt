/*
 * Sends one of two requests for a user and reports each outcome to a ChatActionListener that is
 * held only weakly, so a pending request never keeps the listener alive. Each method maps its
 * Boolean to 1 or 0 and runs the request with an anonymous HttpCallback. That callback calls the
 * matching success or failure method only if the listener has not been collected; otherwise the
 * result is dropped.
 */
package sticker

import com.zendator.galnoto.http.HttpCallback
import java.lang.ref.WeakReference
import app.matchmaking2.SetStarRequest
import app.matchmaking2.SimpDownRequest

class FriendActionHelper(friendObserver: ChatActionListener) {

    private val observerRef: WeakReference<ChatActionListener> = WeakReference(friendObserver)

    fun addFriend(tag: String, uid: String, value: Boolean) {
        SimpDownRequest(tag, uid, if (value) 1 else 0, null).execute(object : HttpCallback<Any> {
            override fun onSuccess(result: Any) {
                handleSuccess(result as String)
            }

            fun handleSuccess(s: String) {
                if (observerRef.get() != null) {
                    observerRef.get()!!.onAddFriendSuccess()
                }
            }

            override fun onFailure(code: Int, msg: String) {
                if (observerRef.get() != null) {
                    observerRef.get()!!.onAddFriendFailed()
                }
            }
        })
    }

    fun removeFriend(tag: String, uid: String, value: Boolean) {
        SetStarRequest(tag, uid, if (value) 1 else 0).execute(object : HttpCallback<Any> {
            override fun onSuccess(result: Any) {
                handleSuccess(result as String)
            }

            fun handleSuccess(s: String) {
                if (observerRef.get() != null) {
                    observerRef.get()!!.onRemoveFriendSuccess()
                }
            }

            override fun onFailure(code: Int, msg: String) {
                if (observerRef.get() != null) {
                    // Passes true only when the failure code is 1004; every other code passes
                    // false.
                    observerRef.get()!!.onRemoveFriendFailed(1004 == code)
                }
            }
        })
    }
}
