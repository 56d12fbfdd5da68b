/*
 * Drives a post detail screen: it reads the post, message and ban data held in PostDetailModel,
 * refreshes or deletes the post over HTTP, and passes the outcome to the PostLikeView owner.
 * Construction registers for session_remove and send_regard_success on the shared EventBus.
 * bindIntent adds message_revoke only when the model has a message id, and cancelRequests
 * unregisters the listener. The app-wide postDeletedIdList links the paths: deletePost, or a
 * refresh that returns no post, adds the pid, and loadPost checks that list for posts opened from
 * a message.
 */
package com.zendator.galnoto.post.presenter

import android.content.Intent
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.post.beans.PostDeleteEventBean
import com.zendator.galnoto.post.beans.PostDeleteResponseBean
import com.zendator.galnoto.post.model.PostDetailModel
import post.PostLikeView

open class PostDetailPresenter(
    baseView: PlayerView,
    iView: PostLikeView,
    model: PostDetailModel,
) : BaseMvpPresenter<PostDetailModel, PostLikeView>(baseView, iView, model), EventListener {

    init {
        EventBus.shared.register(arrayOf("session_remove",
                "send_regard_success"), this)
    }

    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        val messageId = (model as PostDetailModel).messageId
        if (!messageId.isNullOrEmpty()) {
            EventBus.shared.register(arrayOf("message_revoke"),
                    this)
        }
    }

    /**
     * Calls release on the view before the request and resume in both callbacks, and needs a
     * non-null postInfoBean because its pid is read with !!. On success the pid is cached as
     * deleted and a post_delete_item event is dispatched with this instanceId. That event carries
     * the old bean and the server's postInfo, and the owner then shows its empty view.
     */
    fun deletePost() {
        mvpView?.release()
        (model as PostDetailModel).deletePostNet((model as PostDetailModel).postInfoBean!!.post.pid, object : HttpCallback<PostDeleteResponseBean?> {

            override fun onFailure(code: Int, msg: String) {
                mvpView?.resume()
                mvpView?.setTitle3(msg)
            }

            override fun onSuccess(result: PostDeleteResponseBean?) {
                mvpView?.resume()
                if (result != null) {
                    GalnoToApplication.sessionManager.onPostDeleted(result)
                }
                mvpView?.setProgress4(R.string.post_has_been_deleted)
                GalnoToApplication.getAppRunCache().postDeletedIdList.add((model as PostDetailModel).postInfoBean!!.post.pid)
                val event = EventData(instanceId)
                event.payload = PostDeleteEventBean((model as PostDetailModel).postInfoBean!!, result?.postInfo)
                EventBus.shared.dispatchWithData("post_delete_item", event)
                (owner as PostLikeView?)?.showEmptyView()
            }
        })
    }

    fun setPostImageIndex(index: Int) {
        (model as PostDetailModel).postImageIndexDefault = index
    }

    fun getBanProfileMessage2(): String? {
        return (model as PostDetailModel).banProfileMessage
    }

    fun getPostImageIndex(): Int {
        return (model as PostDetailModel).postImageIndexDefault
    }

    fun getPostInfo(): PostInfoBean? {
        return (model as PostDetailModel).postInfoBean
    }

    fun isForeverFriend2(): Boolean {
        return (model as PostDetailModel).isForeverFriend
    }

    fun isFromMessage2(): Boolean {
        return (model as PostDetailModel).isFromMessage
    }

    fun isOwnPost(): Boolean {
        val uid = (model as PostDetailModel).postInfoBean?.user?.uid
        return uid == GalnoToApplication.sessionManager.getUserId()
    }

    /**
     * Does nothing when postInfoBean is null. A post opened from a message whose pid is already
     * cached as deleted goes straight to showPostLiked. Otherwise the cached data is shown at
     * once, and a network refresh follows only when isPostNeverUpdated is true.
     */
    fun loadPost() {
        val postInfo = (model as PostDetailModel).postInfoBean
        if (postInfo != null) {
            if (isFromMessage2() && GalnoToApplication.getAppRunCache().postDeletedIdList.contains(postInfo.post.pid)) {
                (owner as PostLikeView?)?.showPostLiked()
                return
            }

            (owner as PostLikeView?)?.showPostLike(postInfo)
            if (isPostNeverUpdated()) {
                mvpView?.release()
                (model as PostDetailModel).loadPostNet((model as PostDetailModel).postInfoBean!!.post.pid,
                        (model as PostDetailModel).postInfoBean!!.user!!.uid,
                        object : HttpCallback<List<PostInfoBean>?> {

                            override fun onFailure(code: Int, msg: String) {
                                mvpView?.setTitle3(msg)
                                mvpView?.resume()
                            }

                            override fun onSuccess(list: List<PostInfoBean>?) {
                                mvpView?.resume()
                                if (list != null && list.isNotEmpty()) {
                                    // For an image post opened from a message, the current hobby
                                    // cover is saved before fillBasicInfo and written back
                                    // afterwards if it is non-empty, so the merge from list[0]
                                    // cannot replace it.
                                    var cover: String? = null
                                    if (isFromMessage2()) {
                                        // check image type
                                        val self = (model as PostDetailModel).postInfoBean
                                        cover = if (self?.post?.type == "image") {
                                            (model as PostDetailModel).postInfoBean?.hobby?.cover
                                        } else {
                                            null
                                        }
                                    }
                                    (model as PostDetailModel).postInfoBean?.fillBasicInfo(list[0])
                                    if (!cover.isNullOrEmpty()) {
                                        (model as PostDetailModel).postInfoBean?.hobby?.cover = cover
                                    }
                                    (owner as PostLikeView?)?.showPostDetail(list[0])
                                } else {
                                    // A null or empty result is treated as the post being gone,
                                    // and the pid is cached so later loads from a message skip the
                                    // request.
                                    GalnoToApplication.getAppRunCache().postDeletedIdList.add(postInfo.post.pid)
                                    (owner as PostLikeView?)?.showPostLiked()
                                }
                            }
                        })
            }
        }
    }

    /**
     * A missing post or a null updateAt counts as 0, so both an unset bean and updateAt 0 return
     * true, while any other value, such as 1, returns false.
     */
    fun isPostNeverUpdated(): Boolean {
        return (getPostInfo()?.post?.updateAt ?: 0L) == 0L
    }

    override fun eventReceive(action: String, eventData: EventData) {
        when (action) {
            "session_remove" -> {
                // Events whose from equals this presenter's own instanceId are ignored.
                if (eventData.from != instanceId) {
                    (owner as PostLikeView?)?.showEmptyView()
                }
            }

            "message_revoke" -> {
                if (eventData.payload is ShsMessage) {
                    val message = eventData.payload as ShsMessage
                    val messageId = (model as PostDetailModel).messageId
                    // Only a revoke of the message this screen was opened from, matched by uuid,
                    // changes the view.
                    if (messageId != null && messageId == message.uuid) {
                        (owner as PostLikeView?)?.showLoadingState()
                    }
                }
            }

            "send_regard_success" -> {
                // The payload must be a String uid, and regardType becomes 2 only when it matches
                // the post author's uid.
                val uid = eventData.payload as String
                if (uid == getPostInfo()?.user?.uid)
                    (model as PostDetailModel).regardType = 2
            }
        }
    }

    /**
     * Removes this listener from the shared EventBus after the base cancellation, so no event
     * reaches the presenter afterwards.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.shared.unregister(this)
    }
}
