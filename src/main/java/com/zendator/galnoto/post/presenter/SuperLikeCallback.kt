/*
 * Handles the reply to a super-like sent from a post. On success it shows a sent message and
 * stores the author's avatar as recommendAvatar. It then posts recommend_history_resuper with the
 * author's uid and marks that uid super-liked on the presenter. On error it toasts the server
 * message.
 */
package com.zendator.galnoto.post.presenter

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.superlike.SuperLikeAction
import me.ActivityView
import app.event.EventData

class SuperLikeCallback(
    private val activity: ActivityView,
    private val presenter: PostListPresenter,
    private val post: PostInfoBean
) :
    HttpCallback<SuperLikeAction.Result?> {
    override fun onSuccess(result: SuperLikeAction.Result?) {
        presenter.activity?.showMessage(R.string.hint_sort_like_sent)

        GalnoToApplication.getComponent().loadingState.show()
        GalnoToApplication.getComponent().recommendAvatar = post.user!!.avatar

        GalnoToApplication.getComponent().loadingState.hide()
        // The event's id is this callback's hash code, not the presenter's instanceId.
        val data = EventData(this@SuperLikeCallback.hashCode().toString())
        data.payload = post.user!!.uid
        GalnoToApplication.getServices().eventBus.post("recommend_history_resuper", data)
        presenter
            .markSuperLiked(post.user!!.uid)
    }

    override fun onError(errorCode: Int, message: String) {
        activity.showToast(message)
    }
}
