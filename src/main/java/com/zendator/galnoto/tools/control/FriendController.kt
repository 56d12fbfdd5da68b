/*
 * Sends star and message-down requests for a friend and reports each outcome to an
 * IFriendObserver. The observer is held only through a WeakReference. If it has been
 * garbage-collected by the time a response arrives, the callback is dropped silently.
 */
package com.zendator.galnoto.tools.control

import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.MessageDownApi
import com.zendator.galnoto.http.api.session.StarFriendApi

import java.lang.ref.WeakReference

class FriendController(friendObserver: IFriendObserver) {
    private val friendObserverWeakReference = WeakReference(friendObserver)

    fun starFriend(tag: String, uid: String, isStar: Boolean) {
        // The boolean reaches the API as 1 for true and 0 for false.
        StarFriendApi(tag, uid, if (isStar) 1 else 0).requestPostJson(object : HttpListener<String> {
            override fun requestSuccess(t: String?) {
                friendObserverWeakReference.get()?.starSuccess()
            }

            override fun requestFailed(code: Int, msg: String) {
                // The flag is true only for error code 1004; every other failure reports false.
                friendObserverWeakReference.get()?.starFailure(1004 == code)
            }

        })
    }

    fun downMessage(tag: String, uid: String, down: Boolean) {
        // down is sent as 1 or 0, and the fourth argument is passed as null.
        MessageDownApi(tag, uid, if (down) 1 else 0, null).requestPostJson(object : HttpListener<String> {
            override fun requestSuccess(t: String?) {
                friendObserverWeakReference.get()?.downSuccess()
            }

            override fun requestFailed(code: Int, msg: String) {
                friendObserverWeakReference.get()?.downFailure()
            }

        })
    }
}
