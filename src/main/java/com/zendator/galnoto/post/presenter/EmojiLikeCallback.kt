package com.zendator.galnoto.post.presenter

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.post.beans.PostCommentBean
import com.zendator.galnoto.views.PopupPostLikeLayout
import app.event.EventData
import app.event.bus.EventBus
import app.di.MessageFactory
import post.PostDetailView

class EmojiLikeCallback(
    private val post: PostInfoBean,
    private val presenter: PostListPresenter,
    private val position: Int,
    private val view: PostDetailView
) :
    PopupPostLikeLayout.OnLikeSelectedListener {
    /**
     * The emoji is stored and drawn locally and broadcast before any request is made. Session and
     * uid come from the post's user in the friends' feed, otherwise from the presenter's session.
     */
    override fun onLikeSelected(emoji: Int, sfrom: Int) {
        post.session.emoji = emoji
        presenter.adapter.notifyItemChanged(position, "post_like")

        var item: MessageFactory.PostBuilder
        val info = PostCommentBean()
        info.pid = post.post.pid
        info.theme = post.post.theme
        info.emoji = emoji
        val data = EventData(presenter.instanceId)
        data.payload = info
        EventBus.dispatchWithData("post_like", data)
        if (presenter.isJalleNix && post.user != null) {
            // With no session id, nothing is sent. The local emoji and the broadcast event remain.
            if (!post.session.sid.isNullOrEmpty()) {
                item = MessageFactory.PostBuilder(post.session!!.sid!!, post.user!!.uid, 1, 4)
                item.setEmoji(emoji)
                item.setPostInfo(post)
                GalnoToApplication.getInstance().trackManager?.sendMessage(item)
            }
        } else {
            if (!presenter.getSessionId().isNullOrEmpty() &&
                !presenter.getCurrentUid().isNullOrEmpty()
            ) {
                item = MessageFactory.PostBuilder(
                    presenter.getSessionId()!!, presenter.getCurrentUid()!!, 1, 4
                )
                item.setEmoji(emoji)

                // Sends a copy of the post filled with the presenter's uid and the view's user info,
                // not the post's own user.
                val likeBean = PostInfoBean()
                likeBean.fillBasicInfo(post)
                likeBean.fillUser(
                    presenter.getCurrentUid()!!,
                    view.getCommentPresenter()?.nickname.orEmpty(),
                    view.getCommentPresenter()?.previewUser
                )
                item.setPostInfo(likeBean)

                GalnoToApplication.getInstance().trackManager?.sendMessage(item)
            }
        }
    }
}
