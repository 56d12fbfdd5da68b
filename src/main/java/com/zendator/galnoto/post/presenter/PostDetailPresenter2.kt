/*
 * Presenter for a post detail screen that gates commenting and emoji likes on a chat session's
 * match time, sends super likes, and keeps the model's superType in step with bus events. Comments
 * and emojis update the model's PostInfoBean and dispatch "post_comment" or "post_like" on the
 * EventBus. When the session has a non-empty sid, they also send a message through the track
 * manager. The constructor registers for "user_super_like" and "match", and cancelRequests
 * unregisters, so the two should be paired. Every model access casts to PostImageDetailModel, so
 * the model passed in must be one.
 */
package com.zendator.galnoto.post.presenter

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.di.MessageFactory
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import app.ui.PostPermissionGate
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.post.beans.PostCommentBean
import com.zendator.galnoto.post.model.PostImageDetailModel
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.superlike.SuperLikeResultHost
import com.zendator.galnoto.tools.ChatHelper
import post.PostLikeView
import post.PostNetworkView

open class PostDetailPresenter2(
    baseView: PlayerView, iView: PostNetworkView,
    model: PostImageDetailModel
) : PostDetailPresenter(baseView, iView, model), EventListener {
    /**
     * Evaluated once, on the first read of isMatchTimeAvailableCached; later changes to the
     * session or matchTimeoutInfo are not seen through it, whereas isChatBlocked reads the live
     * values.
     */
    private val matchTimeAvailable = lazy { isMatchTimeAvailable }
    var superLikeAction: SuperLikeAction? = null
        private set
    private var pendingPosition = 0
    /**
     * True only when all of these hold: model.canChat is set, the featureFlags object exists with
     * isFeature336Enabled, the post was not opened from a message, postCommentSource is exactly
     * "资料页", and the session sid is non-empty; any other combination gives false.
     */
    private val isSessionActive: Boolean
        get() {
            val model: PostImageDetailModel = model as PostImageDetailModel
            if (!model.canChat) {
                return false
            }
            val switches = GalnoToApplication.getAppComponents().featureFlags
            if (switches != null && switches.isFeature336Enabled() && !model.isFromMessage
                && model.postCommentSource == "资料页"
            ) {
                val sid: String? = model.postInfoBean?.session?.sid
                return !sid.isNullOrEmpty()
            }
            return false
        }

    // 检查cache会话是否未过期
    val isMatchTimeAvailableCached: Boolean
        get() = matchTimeAvailable.value


    /**
     * Does nothing while isChatBlocked is true, and that call also shows the extend-chat alert;
     * with no PostInfoBean nothing is recorded or sent.
     */
    private fun sendComment(comment: String?, imageIndex: Int) {
        if (isChatBlocked()) {
            return
        }
        val bean: PostInfoBean? = (model as PostImageDetailModel).postInfoBean
        if (bean != null) {
            // The sent text replaces the draft and is stamped on the session with the current
            // time.
            bean.commentDraft = null
            bean.session.comment = comment
            bean.session.commentAt = System.currentTimeMillis()

            val commentBean = PostCommentBean()
            commentBean.pid = bean.post.pid
            commentBean.theme = bean.post.theme
            commentBean.comment = comment
            commentBean.commentAt = System.currentTimeMillis()
            // The event key is the bean's hashCode as a string, whereas sendEmojiLike keys its
            // event with instanceId.
            val eventData = EventData(bean.hashCode().toString())
            eventData.payload = commentBean
            EventBus.dispatchWithData("post_comment", eventData)

            // The local bus event is always dispatched; the chat message follows only with a
            // non-empty sid, carrying the comment and the image index passed in.
            val sid: String? = bean.session.sid
            if (sid != null && !sid.isEmpty()) {
                val sessionId: String = bean.session.sid!!
                val uid: String = bean.user?.uid ?: ""
                val postBuilder = MessageFactory.PostBuilder(sessionId, uid, 1, 4)
                postBuilder.setComment(comment)
                postBuilder.setPostInfo(bean).setImgID(imageIndex)
                GalnoToApplication.getInstance().getTrackManager()?.sendMessage(postBuilder)
            }
        }
    }

    /**
     * Returns ChatHelper.isMatchExpired for the text with its flag set to true, and nothing else.
     */
    fun isTextValid(text: String?): Boolean {
        return ChatHelper.isMatchExpired(text, true)
    }

    val matchTimeoutInfo: MatchTimeoutInfo
        get() = (model as PostImageDetailModel).matchTimeoutInfo
    /**
     * Live check that needs isSessionActive and an available match time at the moment of the call.
     */
    val isMatchTimeAvailable: Boolean
        get() = isSessionActive && matchTimeoutInfo.isMatchTimeAvailable

    /**
     * Requires model.canChat, then either isForeverFriend2 or the cached match-time value, then a
     * post not opened from a message; for example, a forever friend opened from a message still
     * gets false.
     */
    val canChat: Boolean
        get() {
            val model: PostImageDetailModel = model as PostImageDetailModel
            return if (!model.canChat) {
                false
            } else if (!(isForeverFriend2() || isMatchTimeAvailableCached)) {
                false
            } else {
                !model.isFromMessage
            }
        }
    val showMoreButton: Boolean
        get() = (model as PostImageDetailModel).showMoreButton

    /**
     * True only while a SuperLikeAction exists and reports its message dialog as showing; before
     * sendSuperLike runs, it is false.
     */
    fun isSuperLikeSent(): Boolean {
        return superLikeAction?.isMessageDialogShowing() ?: false
    }

    val regardType: Int
        get() = (model as PostImageDetailModel).regardType
    val superType: Int
        get() = (model as PostImageDetailModel).superType

    // 响应表情选择
    fun sendEmojiLike(emoji: Int, imageIndex: Int) {
        if (isChatBlocked()) {
            return
        }

        // Requires a PostInfoBean on the model; the !! accesses throw when it is null.
        val postInfoBean: PostInfoBean = (model as PostImageDetailModel).postInfoBean!!
        postInfoBean.session.emoji = emoji

        val commentBean = PostCommentBean()
        commentBean.pid = (model as PostImageDetailModel).postInfoBean!!.post.pid
        commentBean.theme = (model as PostImageDetailModel).postInfoBean!!.post.theme
        commentBean.emoji = emoji
        val eventData = EventData(instanceId)
        eventData.payload = commentBean
        EventBus.dispatchWithData("post_like", eventData)

        // 发送表情图片消息
        val sid: String? = (model as PostImageDetailModel).postInfoBean?.session?.sid
        // The emoji is sent as a chat message only when the session sid is non-empty, tagged with
        // the given image index.
        if (sid != null && !sid.isEmpty()) {
            val sessionId: String = (model as PostImageDetailModel).postInfoBean!!.session.sid!!
            val uid: String = (model as PostImageDetailModel).postInfoBean!!.user?.uid ?: ""
            val postBuilder = MessageFactory.PostBuilder(sessionId, uid, 1, 4)
            postBuilder.setEmoji(emoji).setPostInfo((model as PostImageDetailModel).postInfoBean!!)
                .setImgID(imageIndex)
            GalnoToApplication.getInstance().getTrackManager()?.sendMessage(postBuilder)
        }

        // Each emoji like is reported with the model's postCommentSource and a fixed group label,
        // whether or not a chat message was sent.
        StatisticsReporter.getInstance().track(
            AnalyticsEvents.instance.getMomentLikeClick(),
            AnalyticsEvents.instance.getSourceKey() to (model as PostImageDetailModel).postCommentSource,
            AnalyticsEvents.instance.getGroupKey() to "340对照组"
        )
    }

    // 会话已过期且不是永久好友时提示并拦截
    fun isChatBlocked(): Boolean {
        // Only an active session with a friend who is not a forever friend can be blocked; every
        // other case passes. When blocked, the alert string is shown and true is returned, so
        // callers just return.
        if (isSessionActive && !(model as PostImageDetailModel).isForeverFriend) {
            val active = matchTimeoutInfo.isMatchTimeAvailable
            if (!active) mvpView?.setProgress4(R.string.alert_sorry_extend_chat_time)
            return !active
        }
        return false
    }

    // 设置超级开关状态为"已点赞"
    fun markSuperLiked() {
        val model: PostImageDetailModel = model as PostImageDetailModel
        // Moves superType only from 0 to 1; a value of 1 or 2 stays, so a prior match result is
        // never lowered by a later plain super like.
        if (model.superType == 0) {
            model.superType = 1

            val mView: PostLikeView? = owner as PostNetworkView?
            mView?.showUnlikeSuccess()
        }
    }

    /**
     * 设置超级开关状态为“已得灯”
     */
    fun markSuperLikedMatch() {
        val model: PostImageDetailModel = model as PostImageDetailModel
        // Moves 0 or 1 to 2; for example, superType 1 after a plain super like becomes 2 on a
        // match, while a second call at 2 does nothing and skips the view update.
        if (model.superType == 0 || model.superType == 1) {
            model.superType = 2

            val mView: PostLikeView? = owner as PostNetworkView?
            mView?.showUnlikeSuccess()
        }
    }

    /**
     * Stores the image index that handleCommentInput uses when it sends.
     */
    fun setPendingPosition(pendingPosition: Int) {
        this.pendingPosition = pendingPosition
    }

    //处理内容输入（保存草稿或发送）
    fun handleCommentInput(server: String?, len: Int) {
        // A len of -1 means send: the text goes out with the stored pendingPosition and the view's
        // onNetworkError is then called; any other len only stores the text as the draft.
        if (len == -1) {
            sendComment(server, pendingPosition)
            (owner as PostNetworkView?)?.onNetworkError()
        } else {
            (model as PostImageDetailModel).postInfoBean?.commentDraft = server
        }
    }

    //sendSuperLike,发送超级喜欢请求
    fun sendSuperLike() {
        val postInfoBean: PostInfoBean = getPostInfo() ?: return
        // Without super privilege, no action is created; the view gets the author's avatar and
        // gender, defaulting to "" and 0.
        if (PostPermissionGate.isNotSuperPrivilege(postInfoBean)) {
            val mView: PostNetworkView? = owner as PostNetworkView?
            if (mView != null) {
                val avatar: String = postInfoBean.user?.avatar ?: ""
                val gender: Int = postInfoBean.user?.gender ?: 0
                mView.showWarning(avatar, gender)
            }
            return
        }
        // The action is stored in superLikeAction before it starts, so isSuperLikeSent can read
        // its dialog state; it needs a non-null user, a non-null mvpView, and an owner that is a
        // SuperLikeResultHost.
        superLikeAction = SuperLikeAction(
            postInfoBean.user!!.uid,
            postInfoBean.user!!.name, postInfoBean.user!!.avatar,
            postInfoBean.user!!.gender,
            AnalyticsEvents.instance.joinWithDash(
                "动态tab-我喜欢的人的动态",
                "点超喜欢"
            ), SUPER_LIKE_TYPE, mvpView!!, owner!! as SuperLikeResultHost
        )
        val action: SuperLikeAction = superLikeAction as SuperLikeAction
        // 跳过CheckVip
        action.disableCheckVip()
        action.start(object : HttpCallback<SuperLikeAction.Result?> {
            override fun onError(code: Int, msg: String) {
                // Error code 1007 stays silent; every other error message is shown as a title.
                if (code != 1007) {
                    mvpView?.setTitle3(msg)
                }
            }

            override fun onSuccess(result: SuperLikeAction.Result?) {

                    mvpView?.setProgress4(R.string.share_sending)
                    GalnoToApplication.getUserSession()
                        .addRecentTag(postInfoBean.user!!.avatar)

                    // 检查是否是推荐匹配
                    val match: String? = result?.recommendMatchBean?.match
                    // A non-empty recommended match moves superType to 2 and skips markSuperLiked;
                    // otherwise superType goes to 1.
                    if (!match.isNullOrEmpty()) {
                        markSuperLikedMatch()
                        return
                    }

                    // 普通超级喜欢
                    markSuperLiked()

            }
        })
    }

    //事件接收处理
    override fun eventReceive(action: String, data: EventData) {
        // A super-like event applies only when its String payload equals this post's author uid.
        if ("user_super_like" == action) {
            if (data.payload is String) {
                val userId: String = data.payload as String
                val uid: String? = (model as PostImageDetailModel).postInfoBean?.user?.uid
                if (userId == uid) {
                    markSuperLiked()
                }
            }
        } else if ("match" == action) {
            // A match event with any String payload raises superType to 2; the payload is not
            // compared with the author uid.
            if (data.payload is String) {
                markSuperLikedMatch()
            }
        } else {
            // Other actions fall through to the parent presenter.
            super.eventReceive(action, data)
        }
    }

    /**
     * Unregisters after the parent's cancel, undoing the registration made in init.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.unregister(this)
    }

    companion object {
        /**
         * Passed as the type argument when each SuperLikeAction is constructed.
         */
        private const val SUPER_LIKE_TYPE = 8
    }

    init {
        // Runs at construction, so the presenter receives these two actions until cancelRequests
        // unregisters it.
        EventBus.register(
            arrayOf(
                "user_super_like",
                "match"
            ), this
        )
    }
}
