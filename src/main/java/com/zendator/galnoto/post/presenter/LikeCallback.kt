/*
 * Handles the server reply to liking a post and mirrors CancelLikeCallback. Success clears the pid
 * from pendingPostLikes and broadcasts the like with state 1. Unless the reply flags spam, it also
 * pushes a postLike notice to the liked user's channel. Failure rolls back the like that was shown
 * before the request.
 */
package com.zendator.galnoto.post.presenter

import com.alibaba.fastjson.JSONObject
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import app.event.EventData
import app.event.bus.EventBus
import app.push.PushMessage

class LikeCallback(
    private val post: PostInfoBean, private val presenter: PostListPresenter,
    private val position: Int
) : HttpCallback<String?> {
    override fun onSuccess(result: String?) {
        var isSpam = false
        // A reply containing the text isSpam sets postLike to -1, and no push is sent.
        if (result != null && result.contains("isSpam")) {
            isSpam = true
        }
        if (isSpam) {
            post.post.postLike = -1
        }
        GalnoToApplication.getAppRunCache().pendingPostLikes.remove(post.post.pid)

        // Notify
        val data = EventData(presenter.instanceId)
        data.payload = post.post.pid
        data.state = 1
        EventBus.dispatchWithData("post_new_like", data)
        // Falls back to the presenter's uid when the post carries no user.
        val likedUid = post.user?.uid ?: presenter.getCurrentUid()
        if (!likedUid.isNullOrEmpty() && !isSpam) {
            // The push uses notifyId 1, the liked uid as channelName, and a JSON body
            // {"action":"postLike"} carried in channelId.
            val action = PushMessage()
            action.notifyId = 1
            action.channelName = likedUid
            val body = JSONObject()
            body["action"] = "postLike"
            action.channelId = body.toJSONString()
            GalnoToApplication.getInstance().configBean?.send(action)
        }
    }

    override fun onError(errorCode: Int, message: String) {
        GalnoToApplication.getAppRunCache().pendingPostLikes.remove(post.post.pid)
        post.post.postLike = 0

        presenter.adapter.notifyItemChanged(position, "post_like")
    }
}
