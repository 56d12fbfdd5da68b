/*
 * Presenter for the image post detail screen: it decides whether the like and comment entry points
 * show, sends likes, comments and super likes, and keeps the model's superType in step with event
 * bus notifications. It registers for "user_super_like" and "match" events when constructed and
 * unregisters in detachView, so detachView must run for events to stop. Likes and comments first
 * update the local post bean, then broadcast an event so other components refresh, then send a
 * message through the track manager when the post has a session id. Both are blocked with a toast
 * when the profile-page eligibility holds but the match time is no longer available, unless the
 * model marks a forever friend.
 */
package com.zendator.galnoto.post.presenter

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.post.beans.PostCommentBean
import com.zendator.galnoto.post.model.PostImageDetailModel
import com.zendator.galnoto.post.util.PostUtils
import com.zendator.galnoto.post.view.IPostImageDetailView
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.tools.MessageUtils

open class PostImageDetailPresenter(baseView: IBaseView, iView: IPostImageDetailView, model: PostImageDetailModel)
    : PostDetailPresenter<IPostImageDetailView, PostImageDetailModel>(baseView, iView, model),
    GalnoToEventReceiveListener {

    /**
     * Passed as the image position to sendPostComment when inputComment confirms; callers must set
     * it before the comment input returns.
     */
    var commentIndex: Int = 0
    var superLikeAction: SuperLikeAction? = null

    /** 资料页点赞/发评论入口：首次读取时快照一次，之后不随配对时效变化 */
    val showProfilePostLikeComment: Boolean by lazy { snapshotCanShowPostLikeComment() }

    fun snapshotCanShowPostLikeComment(): Boolean {
        return isPost336ProfileInteractEligible() &&
            getMatchTimeoutInfo().isMatchTimeAvailable
    }

    /**
     * True only when the model can chat, the post336 flag is true (a null kit counts as false),
     * the post was not opened from a message, the source is exactly "资料页", and the post has a
     * non-empty session id.
     */
    private fun isPost336ProfileInteractEligible(): Boolean {
        if (!model.canChat) {
            return false
        }
        val abTestKit = GalnoToApplication.getAbTestKit()
        if (abTestKit?.post336 != true) {
            return false
        }
        if (model.isFromMessage) {
            return false
        }
        if (model.postCommentSource != "资料页") {
            return false
        }
        val sid = model.postInfoBean?.session?.sid
        return !sid.isNullOrEmpty()
    }

    init {
        OneToMoreEventServices.register(arrayOf("user_super_like", "match"), this)
    }

    fun getShowSuperType(): Int {
        return model.superType
    }

    /**
     * 超喜欢圈子动态 从消息/圈子动态 进来 显示无感择偶按钮
     * @return 0 隐藏 1 显示未点击 2 已点过
     */
    fun getShowRegardType(): Int {
        return model.regardType
    }

    /**
     * 是否展示更多按钮
     */
    fun getShowMoreButton(): Boolean {
        return model.showMoreButton
    }

    /**
     * 是否显示超喜欢消息输入栏
     */
    fun isShowSuperMessageInput(): Boolean {
        // superLikeAction is assigned only in toSuper, so the input bar stays hidden until a super
        // like has been started.
        return superLikeAction != null && superLikeAction!!.showSuperMessageInput
    }

    fun getCancelledStatus(): Int? {
        return model.cancelledStatus
    }

    fun getMatchTimeoutInfo(): MatchTimeoutInfo {
        return model.matchTimeoutInfo
    }

    /** 详情页是否展示点赞/发评论（资料页入口使用首次读取时的快照） */
    fun shouldShowLikeCommentInDetail(): Boolean {
        // Friend posts qualify directly; other posts need the profile-page snapshot; opening from
        // a message always hides the entries.
        return model.canChat &&
            (isFriendPost() || showProfilePostLikeComment) &&
            !model.isFromMessage
    }

    /**
     * 输入文本回调
     * @param text
     * @param resultCode
     */
    fun inputComment(text: String?, resultCode: Int) {
        // Only -1 sends the comment; any other result keeps the text as the post's draft.
        if (resultCode == -1) {
            sendPostComment(text, commentIndex)
            iView?.updateComment()
        } else {
            model.postInfoBean?.commentDraft = text
        }
    }

    /**
     * 点赞
     */
    fun likePost(emoji: Int, position: Int) {
        // Returns before any local state is touched, so an expired match leaves the emoji
        // unchanged.
        if (interceptPostInteractIfExpired()) {
            return
        }
        // 更新本地动态数据
        val post = model.postInfoBean!!
        post.session.emoji = emoji

        // 发送事件通知更新本地UI
        val data = GalnoToEventData(tag)
        val bean = PostCommentBean()
        bean.pid = post.post.pid
        bean.theme = post.post.theme
        bean.emoji = emoji
        data.entity = bean
        OneToMoreEventServices.postEvent("post_like", data)

        // 发送消息
        val sid = post.session?.sid
        // Without a session id the like is still stored locally, broadcast and counted in
        // statistics; only the message is skipped.
        if (!sid.isNullOrEmpty()) {
            val builder = ShsMessageBuildFactory.ShsMessagePostFirstBuilder(
                sid,
                post.user?.uid ?: "",
                1,
                4)
            builder.setEmoji(emoji).setPostInfo(post).setImagePosition(position)
            GalnoToApplication.getInstance().getTrackManager()?.send(builder)
        }

        StatisticsManager.getInstance().postEvent(PointConstants.moment_like_click,
            PointConstants.SOURCE to model.postCommentSource,
            PointConstants.GROUP to "340对照组")
    }

    fun toSuper() {
        val post = postInfo?: return

        // When the check returns true the unlock window is shown instead, with an empty avatar and
        // gender 0 as defaults.
        if (PostUtils.checkSuperVip(post)) {
            iView?.showUnlockVipWindow(post.user?.avatar ?: "",post.user?.gender ?: 0)
            return
        }

        val uid = post.user!!.uid
        val nickName = post.user!!.name
        val avatar = post.user!!.avatar
        val gender = post.user!!.gender

        val from = PointConstants.joinFrom("动态tab-我喜欢的人的动态", "点超喜欢")
        // The cast throws if the view does not implement ISuperLikeActivityResultListener; the
        // action is kept so isShowSuperMessageInput can read it.
        superLikeAction = SuperLikeAction(uid, nickName, avatar, gender, from, 8, baseView!!, iView as ISuperLikeActivityResultListener)
        superLikeAction!!.disableLoading()
        superLikeAction!!.execute(object : HttpListener<SuperLikeAction.Result> {
            override fun requestSuccess(result: SuperLikeAction.Result?) {
                baseView?.showToast(R.string.remind_news_super_like)
                // 缓存今日点赞用户信息
                GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
                GalnoToApplication.getAppRunCache().cacheAvatarForLiked(post.user!!.avatar)
                GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
                val matchBaseBean = result?.recommendMatchBean
                // A null result, null match bean or empty match string counts as a plain success;
                // anything else is treated as a match.
                if (matchBaseBean?.match.isNullOrEmpty()) {
                    //本次成功回调，只是成功
                    sendSuperSuccess()
                } else {
                    // 本次进行了配对成功的回调
                    superMatch()
                }
            }

            override fun requestFailed(reqID: Int, error: String) {
                if (reqID != 1007) {
                    // 错误码 1007 时不显示 toast
                    baseView?.showToast(error)
                }
            }
        })
    }

    /**
     * 超喜欢成功
     */
    fun sendSuperSuccess() {
        // superType only moves forward: 0 becomes 1 here, and 0 or 1 becomes 2 in superMatch, so a
        // late success event after a match (value 2) does nothing.
        if (model.superType == 0) {
            model.superType = 1
            iView?.sendSuperSuccess()
        }
    }

    /**
     * 超喜欢配对成功
     */
    fun superMatch() {
        if (model.superType == 0 || model.superType == 1) {
            model.superType = 2
            iView?.sendSuperSuccess()
        }
    }

    //发送评论
    private fun sendPostComment(text: String?, position: Int) {
        if (interceptPostInteractIfExpired()) {
            return
        }
        val post = model.postInfoBean ?: return
        // Clearing the draft keeps a sent comment from reappearing in the input.
        post.commentDraft = null
        post.session.comment = text
        post.session.commentAt = System.currentTimeMillis()
        // 动态详情页发送评论后，需要通知到对应组件更新本地UI
        val eventData = GalnoToEventData(post.hashCode().toString())
        val data = PostCommentBean()
        data.pid = post.post.pid
        data.theme = post.post.theme
        data.comment = text
        data.commentAt = System.currentTimeMillis()
        eventData.entity = data
        OneToMoreEventServices.postEvent("post_comment", eventData)

        // 发送消息
        val sid = post.session?.sid
        if (!sid.isNullOrEmpty()) {
            val builder = ShsMessageBuildFactory.ShsMessagePostFirstBuilder(
                sid,
                post.user?.uid ?: "",
                1,
                4)
            builder.setComment(text)
            builder.setPostInfo(post).setImagePosition(position)
            GalnoToApplication.getInstance().getTrackManager()?.send(builder)
        }
    }

    /**
     * 资料页互动资格下，配对时效已过期时拦截点赞/发评论并提示（过期仍可看，只禁交互）
     */
    fun interceptPostInteractIfExpired(): Boolean {
        // Posts outside the profile-page eligibility, and forever friends, are never intercepted.
        if (!isPost336ProfileInteractEligible() || model.isForeverFriend) {
            return false
        }
        // Reads the current match info, not the lazy snapshot, so an entry shown at open can still
        // be blocked once time runs out.
        val snapshotAvailable = getMatchTimeoutInfo().isMatchTimeAvailable
        if (snapshotAvailable) {
            return false
        }
        baseView?.showToast(R.string.common_match_time_over_toast)
        return true
    }

    override fun eventReceive(eventName: String, eventData: GalnoToEventData) {
        // A super like counts only when the entity equals this post's user uid; a "match" event
        // upgrades for any String entity, and other events go to the parent.
        if (eventName == "user_super_like") {
            if (eventData.entity is String) {
                val uid = model.postInfoBean?.user?.uid
                if ((eventData.entity as String) == uid) {
                    sendSuperSuccess()
                }
            }
        } else if (eventName == "match") {
            if (eventData.entity is String) {
                superMatch()
            }
        } else {
            super.eventReceive(eventName, eventData)
        }
    }

    fun checkSessionRemoved(sid: String?): Boolean {
        return MessageUtils.checkSessionRemoved(sid, true)
    }

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    companion object {
        const val POST_COMMENT_INPUT = "post_comment_input"
    }
}
