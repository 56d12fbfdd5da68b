/*
 * Base class for one chat message bubble in a list adapter: subclasses give the layout, find their
 * views and redraw their own content, while this class fills in the sender name, avatar and shared
 * click handling. A full bind runs bindHolder(position, message), which sets the name, loads the
 * avatar through a small url and blur cache, then calls the subclass refreshHolder. A partial bind
 * passes a status key: the blur key reloads only the avatar and any other key goes to the
 * subclass. Click handlers resolve the adapter position through a weak holder reference, so they
 * do nothing until setBubbleViewHolderWeakReference has been called. User, team member, blur and
 * time data all come from MessageBubbleProvider.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zendator.framework.utils.DateUtils
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.adapter.MessageAdapterModel
import com.zendator.galnoto.tools.ext.loadRectAvatar
import app.util.CollectionUtils
import listener.SlowClickListener
import java.lang.ref.WeakReference
import java.text.ParseException

/**
 * Both constructor values are mutable vars. Every avatar, name and time lookup below goes through
 * the provider, not through data stored on the message.
 */
abstract class MessageBubble(protected var context: Context, protected var messageBubbleProvider: MessageBubbleProvider) {

    /**
     * These keys arrive as the status of the three-argument bindHolder or as the type of
     * customClick. Only REFRESH_PHOTO_HAZY is handled in this class, and setResend sends
     * MESSAGE_RESEND; every other key is left to subclasses.
     */
    companion object {

        //refresh content
        const val REFRESH_STATUS = "refresh_status"
        const val REFRESH_AUDIO_ANIM = "refresh_audio_anim"
        const val REFRESH_AUDIO_TO_TEXT = "refresh_audio_to_text"
        const val REFRESH_PHOTO = "refresh_photo"
        const val REFRESH_IMAGE = "refresh_image"
        const val REFRESH_PHOTO_HAZY = "refresh_photo_hazy"
        const val REFRESH_BLIND_BOX_CHECK_IN_STATUS = "refresh_blind_box_check_in_status"

        const val REFRESH_POST_DELETED = "refresh_post_deleted"
        const val REFRESH_LIKE_PLACE_DELETED = "refresh_like_place_deleted"
        const val REFRESH_USER_PHOTO_DELETED = "refresh_user_photo_deleted"
        const val REFRESH_LOVE_TEST_INVITE_STATE = "refresh_love_test_invite"
        const val REFRESH_SWITCH_ANSWER_STATE = "refresh_switch_answer_state"
        const val REFRESH_LOVE_TEST_UNLOCK_STATE = "refresh_love_test_unlock_state"
        const val REFRESH_THE_ONE_INVITE_STATE = "refresh_the_one_invite_state"

        //message adapter content
        const val MESSAGE_RESEND = "message_resend"
        const val MESSAGE_TARGET_AVATAR = "message_target_avatar"
        const val MESSAGE_RECEIPT_LOCK = "message_receipt_lock"
        const val MESSAGE_GROUP_DELETE = "message_group_delete"
        const val MESSAGE_URL_INFO = "message_url_info"
    }


    // weak link to the view holder this bubble is bound to
    var bubbleViewHolderWeakReference: WeakReference<MessageAdapter.BubbleViewHolder>? = null

    /**
     * Both default to null. A subclass overrides them to expose its views, and while they stay
     * null the name and avatar steps do nothing.
     */
    open val tvName: TextView? = null
    open val ivPhoto: ImageView? = null

    /**
     * Each click handler reads these fields when the click happens, so they can be set or replaced
     * after the views are wired.
     */
    var onMessageBubbleClickListener: OnMessageBubbleClickListener? = null
    var onMessageLongClickListener: MessageAdapter.OnMessageLongClickListener? = null
    var onMessageCustomClickListener: OnMessageCustomClickListener? = null

    /**
     * The add helpers fill these lists and skip nulls and duplicates. The getters return the same
     * backing lists typed as read-only List.
     */
    private val alphaAnimatorViews = ArrayList<View>()
    private val scaleLeftAnimatorViews = ArrayList<View>()
    private val scaleRightAnimatorViews = ArrayList<View>()

    /**
     * 缓存已加载的url，防止重复加载头像或者模糊状态变化
     */
    private var loadPhotoHazy = false
    /**
     * Null until the first load. isLoadPhoto treats null or empty as no url cached yet.
     */
    private var loadPhotoUrl: String?= null

    fun getAlphaAnimatorViewList(): List<View> {
        return alphaAnimatorViews
    }

    fun getScaleLeftAnimatorViewList(): List<View> {
        return scaleLeftAnimatorViews
    }

    fun getScaleRightAnimatorViewList(): List<View> {
        return scaleRightAnimatorViews
    }

    abstract fun getLayoutId(): Int
    abstract fun createHolder(root: View)

    /**
     * A full bind. The name and avatar are set first, then the subclass draws the content. Partial
     * updates use the status overload instead.
     */
    fun bindHolder(position: Int, message: ShsMessage) {
        // sender name is only shown for received team messages
        if (message.direct == 1 && message.sessionType == 2) {
            // The name is hidden when the member cannot be found or when the name is blank.
            val teamMember = messageBubbleProvider.teamMember(message.fromId)
            val nickname = teamMember?.name
            if (!nickname.isNullOrBlank()) {
                tvName?.visible()
                tvName?.text = nickname
            } else {
                tvName?.gone()
            }
        } else {
            tvName?.gone()
        }

        bindPhoto(message)
        refreshHolder(position, message)
    }

    /**
     * must is false, so the cache check in isLoadPhoto decides whether a reload happens. By
     * default only messages with direct == 1 get an avatar.
     */
    protected open fun bindPhoto(message: ShsMessage) {
        if (ivPhoto != null && shouldLoadPhoto(message)) {
            loadPhoto(ivPhoto, message, false, true, photoImageSize())
        }
    }

    /**
     * Subclasses override this to load avatars for other directions.
     */
    protected open fun shouldLoadPhoto(message: ShsMessage): Boolean {
        return message.direct == 1
    }

    /**
     * Reads the dp_24 dimension in pixels and truncates it to Int. Subclasses can override it for
     * larger avatars.
     */
    protected open fun photoImageSize(): Int {
        return context.resources.getDimension(R.dimen.dp_24).toInt()
    }

    /**
     * This overload always uses dp_24 directly, so an override of photoImageSize does not change
     * it.
     */
    protected fun loadPhoto(imageView: ImageView?, message: ShsMessage, must: Boolean, placeHolder: Boolean) {
        loadPhoto(imageView, message, must, placeHolder, context.resources.getDimension(R.dimen.dp_24).toInt())
    }

    protected fun loadPhoto(imageView: ImageView?, message: ShsMessage, must: Boolean, placeHolder: Boolean, imageSize: Int) {
        // For team sessions the sender id picks the member's avatar, gender and blur. Null selects
        // the session user instead.
        val teamFromId = (if (message.sessionType == 2) message.fromId else null)
        // must skips the cache check. The status overload uses this to force a reload when the
        // blur changes.
        if (imageView != null && (must || isLoadPhoto(imageView, teamFromId))) {
            Logger.d("message_refresh", "image:%d need load", hashCode())
            val url = photoUrl(teamFromId)
            // The cache follows the current sender, so a blank url loads the gender default and
            // not the avatar of the sender this bubble showed before.
            loadPhotoUrl = url
            loadPhotoHazy = messageBubbleProvider.photoHazy(teamFromId)
            // The image uses the url just cached. The blur is 4 when hazy and 0 otherwise.
            imageView.loadRectAvatar(
                context,
                loadPhotoUrl,
                getGender(teamFromId),
                0,
                imageSize,
                imageSize,
                blurTransformation = if (loadPhotoHazy) 4 else 0
            )
        } else {
            Logger.d("message_refresh", "image:%d do not need loaded", hashCode())
        }
    }

    /**
     * Decides whether to reload the avatar. Example: the view has a drawable and the cache holds
     * "a". A new url "b" gives true, and "a" with the same blur gives false. With a null cache, a
     * blank new url gives false unless the blur changed, and a non-blank one gives true.
     */
    private fun isLoadPhoto(imageView: ImageView, teamFromId: String?): Boolean {
        Logger.d("message_refresh", "%d check load photo drawable:%s url from:%s to:%s hazy from:%s to:%s", hashCode(), if (imageView.drawable == null) "null" else "has", loadPhotoUrl, photoUrl(), loadPhotoHazy, messageBubbleProvider.photoHazy())
        val url = photoUrl(teamFromId)

        var load = imageView.drawable == null
        if (!load) {
            // When something was cached, or there is no url to load, a reload happens only if the
            // cached url differs or the blur flag differs from the provider's no-argument
            // photoHazy().
            if ((!loadPhotoUrl.isNullOrEmpty()) || url.isNullOrBlank()) {
                load = load or (!loadPhotoUrl.isNullOrEmpty() && loadPhotoUrl != url)
                load = load or (loadPhotoHazy != messageBubbleProvider.photoHazy())
            } else {
                // Nothing cached but a url is now available, so load it.
                load = true
            }
        }
        return load
    }

    /**
     * A partial refresh. A blur change forces the avatar reload (must = true) even when the url is
     * the same, without a placeholder.
     */
    fun bindHolder(position: Int, message: ShsMessage, status: String) {
        if (status == REFRESH_PHOTO_HAZY) {
            ivPhoto?.let { loadPhoto(it, message, true, false, photoImageSize()) }
        } else {
            refreshHolder(position, message, status)
        }
    }

    abstract fun refreshHolder(position: Int, message: ShsMessage)

    abstract fun refreshHolder(position: Int, message: ShsMessage, status: String)

    /**
     * Both views are hidden first, then at most one is shown. Status 10 shows the progress bar, 11
     * shows the resend view, and any other value leaves both INVISIBLE, which keeps their layout
     * space.
     */
    protected fun showStatus(messageStatus: Int, sendingView: ProgressBar?, resendView: ImageView?) {
        resendView?.visibility = View.INVISIBLE
        sendingView?.visibility = View.INVISIBLE

        when (messageStatus) {
            10 -> {
                sendingView?.visibility = View.VISIBLE
            }
            11 -> {
                resendView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This and the next two helpers ignore nulls and views already present. Each duplicate check
     * is a linear scan of the list.
     */
    protected fun addAlphaAnimatorView(vararg views: View?) {
        views.forEach { view ->
            if (view != null && !alphaAnimatorViews.contains(view)) {
                alphaAnimatorViews.add(view)
            }
        }
    }

    protected fun addLeftScaleAnimatorView(vararg views: View?) {
        views.forEach { view ->
            if (view != null && !scaleLeftAnimatorViews.contains(view)) {
                scaleLeftAnimatorViews.add(view)
            }
        }
    }

    protected fun addRightScaleAnimatorView(vararg views: View?) {
        views.forEach { view ->
            if (view != null && !scaleRightAnimatorViews.contains(view)) {
                scaleRightAnimatorViews.add(view)
            }
        }
    }


    /**
     * Returns false, so the long click is not consumed, when the holder was collected or no
     * listener is set. Otherwise it passes this bubble, a one-item list holding the pressed view,
     * and the holder's current adapterPosition.
     */
    protected fun setContentLongClickListener(vararg views: View?) {
        views.forEach { view ->
            view?.setOnLongClickListener { longView ->
                val holder = bubbleViewHolderWeakReference?.get()
                val onItemLongClickListener = onMessageLongClickListener
                if (longView == null || holder == null || onItemLongClickListener == null) {
                    false
                } else {
                    onItemLongClickListener.msgContentLongClick(this, listOf(longView), holder.adapterPosition)
                    true
                }
            }
        }
    }

    /**
     * Uses the adapter position at click time, so the handler still points at the right item after
     * the list shifts.
     */
    protected fun setContentClickListener(vararg views: View?) {
        views.forEach { view ->
            view?.setOnClickListener(SlowClickListener {
                val holder = bubbleViewHolderWeakReference?.get()
                val onItemClickListener = onMessageBubbleClickListener
                if (holder == null || onItemClickListener == null) return@SlowClickListener

                onItemClickListener.msgContentClick(holder.adapterPosition)
            })
        }
    }

    /**
     * Same holder and listener checks as the content long-click, but only the position is
     * reported.
     */
    protected fun setPhotoLongClickListener(photoView: View?) {
        photoView?.setOnLongClickListener {
            val holder = bubbleViewHolderWeakReference?.get()
            val onItemLongClickListener = onMessageLongClickListener
            if (holder == null || onItemLongClickListener == null) {
                false
            } else {
                onItemLongClickListener.msgPhotoLongClick(holder.adapterPosition)
                true
            }
        }
    }

    protected fun setPhotoClickListener(photoView: View?) {
        photoView?.setOnClickListener(SlowClickListener {
            val holder = bubbleViewHolderWeakReference?.get()
            val onItemClickListener = onMessageBubbleClickListener
            if (holder == null || onItemClickListener == null) return@SlowClickListener

            onItemClickListener.msgPhotoClick(holder.adapterPosition)
        })
    }

    /**
     * The resend view is reported through the custom listener as MESSAGE_RESEND, with the clicked
     * view and a null extra.
     */
    protected fun setResend(resendView: View?) {
        resendView?.setOnClickListener(SlowClickListener { v ->
            val holder = bubbleViewHolderWeakReference?.get()
            val onItemClickListener = onMessageCustomClickListener
            if (holder == null || onItemClickListener == null) return@SlowClickListener

            onItemClickListener.customClick(MESSAGE_RESEND, v!!, holder.adapterPosition, null)
        })
    }

    /**
     * Holding the holder weakly means the bubble does not keep it alive. Once the holder is
     * collected, every click handler above does nothing.
     */
    fun setBubbleViewHolderWeakReference(bubbleViewHolder: MessageAdapter.BubbleViewHolder) {
        this.bubbleViewHolderWeakReference = WeakReference(bubbleViewHolder)
    }


    /**
     * The time shows only for messages whose uuid is in the provider's list. If the date fails to
     * parse, the time is hidden instead.
     */
    protected fun showMessageTime(tvTime: TextView?, messageUuid: String?, time: Long) {
        if (!CollectionUtils.isEmpty(messageBubbleProvider.showTimeMsgIdList()) && messageBubbleProvider.showTimeMsgIdList().contains(messageUuid)) {
            tvTime?.visibility = View.VISIBLE
            try {
                tvTime?.text = DateUtils.getMessageTime(time)
            } catch (e: ParseException) {
                tvTime?.visibility = View.GONE
            }
        } else {
            tvTime?.visibility = View.GONE
        }
    }

    /**
     * True when the gender resolves to 1. The default of 1 in getGender makes this true whenever
     * no gender is known.
     */
    protected fun isShe(teamFromId: String? = null): Boolean = getGender(teamFromId) == 1

    /**
     * For a team sender the lookup falls back from the member to the session user, then to 1.
     */
    protected fun getGender(teamFromId: String? = null): Int {
        return if (teamFromId == null) {
            messageBubbleProvider.userInfo()?.gender ?: 1
        } else {
            messageBubbleProvider.teamMember(teamFromId)?.gender ?: messageBubbleProvider.userInfo()?.gender ?: 1
        }
    }

    /**
     * Unlike getGender and getName, a team sender has no fallback to the user, so a missing member
     * gives null.
     */
    protected fun photoUrl(teamFromId: String? = null): String? {
        return if (teamFromId == null) {
            messageBubbleProvider.userInfo()?.avatar
        } else {
            messageBubbleProvider.teamMember(teamFromId)?.avatar
        }
    }

    /**
     * Falls back from the team member to the session user, then to an empty string. It never
     * returns null.
     */
    protected fun getName(teamFromId: String? = null): String {
        return if (teamFromId == null) {
            messageBubbleProvider.userInfo()?.name ?: ""
        } else {
            messageBubbleProvider.teamMember(teamFromId)?.name ?: messageBubbleProvider.userInfo()?.name ?: ""
        }
    }

    interface OnMessageBubbleClickListener {
        fun msgContentClick(position: Int)

        fun msgPhotoClick(position: Int)
    }


    interface OnMessageCustomClickListener {
        fun customClick(type: String, view: View, position: Int, extra: Any?)
    }

    interface OnMessageBubbleLongClickListener {
        fun msgContentLongClick(views: List<View>, position: Int)
        fun msgPhotoLongClick(position: Int)
    }

    /**
     * Supplies all per-session data the bubbles read. Implementations must answer on the thread
     * that binds the views.
     */
    interface MessageBubbleProvider {
        val messageAdapterModel: MessageAdapterModel
        fun userInfo(): SessionUserBean?
        fun teamMember(netEaseTeamFromId: String?): SessionTeamMember?
        fun photoHazy(netEaseTeamFromId: String?): Boolean = photoHazy()
        fun photoHazy(): Boolean

        fun isPelnoVelTableChat(): Boolean = messageAdapterModel.isPelnoVelTableChat()

        /**
         * Returns null when this is not that kind of chat, when the id is blank, or when no mate
         * is found for it. Otherwise it returns the mate's signed flag.
         */
        fun pelnoVelTableMateSigned(aTeamId: String?): Boolean? {
            return if (isPelnoVelTableChat() && !aTeamId.isNullOrBlank()) {
                messageAdapterModel.pelnoVelTableMate(aTeamId)?.signed
            } else {
                null
            }
        }
        fun canceledSession(): Boolean

        /**
         * Read by showMessageTime, which checks the list for the message uuid.
         */
        fun showTimeMsgIdList(): List<String>

        fun showReceiptEnable(): Boolean

        fun showReceiptSupper(): Boolean

    }
}
