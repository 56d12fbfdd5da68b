package com.zendator.galnoto.post.presenter

import com.alibaba.fastjson.JSONObject
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import app.event.EventData
import ug.ActionRequest

class LikeCallback(
    private val post: PostInfoBean, private val presenter: PostListPresenter,
    private val position: Int
) : HttpCallback<String?> {
    override fun onSuccess(result: String?) {
        var isSpam = false
        // Any response text containing "isSpam" marks the like as spam. postLike becomes -1, and
        // no action is sent to the liked user.
        if (result != null && result.contains("isSpam")) {
            isSpam = true
        }
        if (isSpam) {
            post.post.postLike = -1
        }
        // Clearing the pending mark lets onLikeClick accept the next tap for this pid.
        GalnoToApplication.getComponent().pendingLikes.remove(post.post.pid)

        // Notify
        val data = EventData(presenter.pageSource)
        data.payload = post.post.pid
        data.state = 1
        GalnoToApplication.getServices().eventBus.post("post_new_like", data)
        // Falls back to the model's uid when the post carries no user.
        val likedUid = post.user?.uid ?: presenter.model.uid
        if (!likedUid.isNullOrEmpty() && !isSpam) {
            val action = ActionRequest()
            action.type = 1
            action.uid = likedUid
            val body = JSONObject()
            body["action"] = "postLike"
            action.body = body.toJSONString()
            GalnoToApplication.getServices().actionSender?.send(action)
        }
    }

    override fun onError(errorCode: Int, message: String) {
        GalnoToApplication.getComponent().pendingLikes.remove(post.post.pid)
        // Rolls back the optimistic postLike = 1 set in onLikeClick.
        post.post.postLike = 0

        presenter.adapter.notifyItemChanged(
            position + PostListPresenter.getHeaderOffset(
                presenter
            ), "post_like"
        )
    }
}
