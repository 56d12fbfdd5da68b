package com.zendator.galnoto.post.presenter

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.post.beans.PostCommentBean
import com.zendator.galnoto.views.PopupPostLikeLayout
import app.event.EventData
import qg.LikeRequest
import yj.PostView

class EmojiLikeCallback(
    private val post: PostInfoBean,
    private val presenter: PostListPresenter,
    private val position: Int,
    private val view: PostView
) :
    PopupPostLikeLayout.EmojiPickListener {
    /**
     * The emoji is stored and drawn locally and broadcast before any request is made. Session and
     * uid come from the post's user in user-type lists, otherwise from the presenter model.
     */
    override fun onEmojiSelected(emoji: Int, sfrom: Int) {
        post.session.emoji = emoji
        presenter.adapter.notifyItemChanged(
            position + PostListPresenter.getHeaderOffset(presenter),
            "post_like"
        )

        var item: LikeRequest.Item
        val info = PostCommentBean()
        info.pid = post.post.pid
        info.theme = post.post.theme
        info.emoji = emoji
        val data = EventData(presenter.pageSource)
        data.payload = info
        GalnoToApplication.getServices().eventBus.post("post_like", data)
        if (presenter.isUserType && post.user != null) {
            // With no session id, nothing is sent. The local emoji and the broadcast event remain.
            if (!post.session.sid.isNullOrEmpty()) {
                item = LikeRequest.Item(post.session.sid!!, post.user!!.uid, 4)
                item.emoji = emoji
                item.post = post
                val service = GalnoToApplication.getServices()
                service.itemSender?.send(item)
            }
        } else {
            if (!presenter.model.sid.isNullOrEmpty() &&
                !presenter.model.uid.isNullOrEmpty()
            ) {
                item = LikeRequest.Item(
                    presenter.model.sid!!, presenter.model.uid!!, 4
                )
                item.emoji = emoji

                // Sends a copy of the post filled with the model's uid and the view's user info,
                // not the post's own user.
                val likeBean = PostInfoBean()
                likeBean.fillBasicInfo(post)
                likeBean.fillUser(
                    presenter.model.uid!!,
                    view.userInfoSource?.sid3.orEmpty(),
                    view.userInfoSource?.previewUser
                )
                item.post = likeBean

                val service = GalnoToApplication.getServices()
                service.itemSender?.send(item)
            }
        }
    }
}
