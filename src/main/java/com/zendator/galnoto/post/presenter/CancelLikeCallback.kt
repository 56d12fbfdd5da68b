/*
 * Handles the server reply to cancelling a post's like. Both outcomes remove the pid from the
 * app-wide pendingPostLikes set, which onLikeClick checks to drop repeat taps; success broadcasts
 * the unlike with state 0, failure restores the like and redraws the row.
 */
package com.zendator.galnoto.post.presenter

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import app.event.EventData
import app.event.bus.EventBus

class CancelLikeCallback(
    private val post: PostInfoBean,
    private val presenter: PostListPresenter,
    private val position: Int
) : HttpCallback<String?> {
    override fun onSuccess(result: String?) {
        GalnoToApplication.getAppRunCache().pendingPostLikes.remove(post.post.pid)

        // Notify
        val data = EventData(presenter.instanceId)
        data.payload = post.post.pid
        data.state = 0
        EventBus.dispatchWithData("post_new_like", data)
    }

    override fun onError(errorCode: Int, message: String) {
        // Undoes the postLike = 0 that the listener set before sending the request.
        post.post.postLike = 1
        presenter.adapter.notifyItemChanged(position, "post_like")
        GalnoToApplication.getAppRunCache().pendingPostLikes.remove(post.post.pid)
    }
}
