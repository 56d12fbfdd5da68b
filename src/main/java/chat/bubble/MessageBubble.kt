/*
 * Base for chat message bubbles bound by `MessageAdapter`. A subclass supplies its layout, view
 * inflation, message binding and status handling. The adapter sets a view holder, then
 * `bindSenderName` shows or hides the sender name, loads the avatar and calls `bindMessage`.
 * Sender avatar, gender, name and hazy state come from `MessageBubbleProvider`, keyed by `fromId`
 * only in session type 2; a null uid means the self user. The click helpers attach listeners that
 * look up the current adapter position through a weak holder reference and report to three
 * listener fields. `photoUrl` and `hazy` remember the last avatar load so unchanged avatars are
 * not reloaded.
 */
package chat.bubble

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zendator.galnoto.message.adapter.MessageAdapterModel
import app.chat2.MessageAdapter
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.tools.ext.loadRectAvatar
import app.log.AppLog
import app.util.CollectionUtils
import app.view3.gone
import app.view3.visible
import java.lang.ref.WeakReference
import java.text.ParseException

abstract class MessageBubble(
    protected val context: Context,
    messageBubbleProvider: MessageBubbleProvider
) {
    protected val bubbleProvider: MessageBubbleProvider = messageBubbleProvider

    /**
     * A `WeakReference` does not keep the holder reachable, and once it is cleared every click
     * helper becomes a no-op.
     */
    private var viewHolderRef: WeakReference<MessageAdapter.MessageViewHolder>? = null

    private var clickListener: BubbleClickListener? = null
    var adapterListener: MessageAdapter.ChatSelectListener? = null
    var eventListener: BubbleActionListener? = null

    /**
     * Together with `hazy`, records what the last avatar load used; `needsPhotoReload` compares
     * against both.
     */
    private var photoUrl: String? = null
    private var hazy = false

    /**
     * Both return null by default, so bubbles without these views skip the name and photo steps.
     */
    open fun getNameView(): TextView? = null
    open fun getPhotoView(): ImageView? = null

    /**
     * Filled by the `track*` helpers, which skip nulls and views already present.
     */
    val clickViews: MutableList<View> = ArrayList()
    val longClickViews: MutableList<View> = ArrayList()
    val resendViews: MutableList<View> = ArrayList()

    abstract fun getLayoutRes(): Int

    abstract fun inflateViews(itemView: View)

    abstract fun bindMessage(position: Int, message: ShsMessage)

    abstract fun onStatusChanged(position: Int, message: ShsMessage, status: String)

    fun setViewHolder(bubbleViewHolder: MessageAdapter.MessageViewHolder) {
        this.viewHolderRef = WeakReference(bubbleViewHolder)
    }

    val viewHolder: WeakReference<MessageAdapter.MessageViewHolder>?
        get() = viewHolderRef

    fun bindSenderName(position: Int, message: ShsMessage) {
        // Direction 1 is treated as received, matching `isReceived`. A name shows only in session
        // type 2 when the team member exists with a non-blank name. Example: session type 1 gives
        // a null name, so the name view is hidden.
        if (message.direct == 1) {
            val fromId = if (message.sessionType == 2) message.fromId else null
            val name = if (message.sessionType == 2)
                bubbleProvider.getTeamMember(fromId)?.name
            else null
            if (name.isNullOrBlank()) {
                getNameView()?.gone()
            } else {
                getNameView()?.visible()
                getNameView()?.text = name
            }
        } else {
            getNameView()?.gone()
        }

        // The photo is bound before `bindMessage`, so subclass binding runs after it.
        bindPhoto(message)
        bindMessage(position, message)
    }

    fun updateStatus(position: Int, message: ShsMessage, status: String) {
        // This status forces a reload with `circle` false, skips the cache check, and never
        // reaches `onStatusChanged`.
        if ("refresh_photo_hazy" == status) {
            if (getPhotoView() != null) {
                loadPhotoWithSize(getPhotoView(), message, true, false, getAvatarSize())
            }
            return
        }
        onStatusChanged(position, message, status)
    }

    protected open fun bindPhoto(message: ShsMessage) {
        // Only received messages load an avatar, with `circle` true and the overridable size.
        if (getPhotoView() != null && isReceived(message)) {
            loadPhotoWithSize(getPhotoView(), message, false, true, getAvatarSize())
        }
    }

    /**
     * Unlike `bindPhoto`, this always uses the dp42 size and ignores `getAvatarSize` overrides.
     */
    protected fun loadPhoto(view: ImageView?, message: ShsMessage, force: Boolean, circle: Boolean) {
        loadPhotoWithSize(view, message, force, circle, context.resources.getDimension(R.dimen.dp42).toInt())
    }

    protected open fun getAvatarSize(): Int {
        return context.resources.getDimension(R.dimen.dp42).toInt()
    }

    protected fun loadPhotoWithSize(view: ImageView?, message: ShsMessage, force: Boolean, circle: Boolean, size: Int) {
        // Outside session type 2 the uid is null, so the avatar and gender of the self user are
        // used.
        val fromId = if (message.sessionType == 2) message.fromId else null
        // `force` bypasses `needsPhotoReload`. A null view returns here even when forced.
        if (view == null || (!force && !needsPhotoReload(view, fromId))) {
            AppLog.debugFormat(TAG_REFRESH, "image:%d do not need loaded", hashCode())
            return
        }
        AppLog.debugFormat(TAG_REFRESH, "image:%d need load", hashCode())
        val url = getPhotoUrl(fromId)
        // The stored URL and hazy flag follow the current sender, so a blank URL loads the gender
        // default and not the avatar of the sender this bubble showed before.
        photoUrl = url
        hazy = bubbleProvider.isHazyFor(fromId)
        // A blur radius of 4 is applied when the sender is hazy, and 0 otherwise.
        view.loadRectAvatar(
            context,
            photoUrl,
            getGender(fromId),
            0,
            size,
            size,
            blurRadius = if (hazy) 4 else 0
        )
    }

    // Reload when nothing is shown yet, the avatar url changed or the hazy state differs
    private fun needsPhotoReload(view: ImageView, fromId: String?): Boolean {
        AppLog.debugFormat(
            TAG_REFRESH,
            "%d check load photo drawable:%s url from:%s to:%s hazy from:%s to:%s",
            hashCode(),
            if (view.drawable == null) "null" else "has",
            photoUrl,
            getPhotoUrl(),
            hazy,
            bubbleProvider.isHazyEnabled
        )
        val newUrl = getPhotoUrl(fromId)
        // Example: stored null and new "a.jpg" returns true here. Stored "a.jpg" and new null
        // falls through and returns true because the URLs differ. Stored null and new null with
        // unchanged hazy returns false.
        if (view.drawable == null || (photoUrl.isNullOrEmpty() && !newUrl.isNullOrBlank())) {
            return true
        }
        // A URL change counts only once a URL has been stored. The stored hazy flag is compared
        // against the sender's hazy state.
        return (!photoUrl.isNullOrEmpty()
            && photoUrl != newUrl)
            || hazy != bubbleProvider.isHazyFor(fromId)
    }

    /**
     * A null uid gives the self user's avatar. An unknown member gives null, which
     * `loadRectAvatar` receives as the URL.
     */
    protected fun getPhotoUrl(uid: String? = null): String? {
        if (uid == null) {
            return bubbleProvider.selfUser?.avatar
        }

        val member = bubbleProvider.getTeamMember(uid)
        return member?.avatar
    }

    /**
     * Example: an unknown member with no self user returns 1; with a self user of gender 2 it
     * returns 2.
     */
    protected fun getGender(uid: String? = null): Int {
        if (uid == null) {
            return bubbleProvider.selfUser?.gender ?: 1
        }

        val member = bubbleProvider.getTeamMember(uid)
        return if (member != null) member.gender else bubbleProvider.selfUser?.gender ?: 1
    }

    /**
     * Also true through the default of 1 when neither the member nor the self user is known.
     */
    protected fun isShe(uid: String? = null): Boolean {
        return getGender(uid) == 1
    }

    /**
     * Falls back to the member name, then the self name, then "", so the result is never null.
     */
    protected fun getDisplayName(uid: String?): String {
        if (uid == null) {
            return bubbleProvider.selfUser?.name ?: ""
        }

        val team = bubbleProvider.getTeamMember(uid)
        return team?.name ?: bubbleProvider.selfUser?.name ?: ""
    }

    fun setClickListener(listener: BubbleClickListener?) {
        clickListener = listener
    }

    /**
     * Reports an avatar click with the holder's current `adapterPosition`.
     */
    protected fun setClickView(view: View?) {
        view?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                if (viewHolderRef?.get() != null) {
                    clickListener?.onAvatarClick(viewHolderRef!!.get()!!.adapterPosition)
                }
            }
        })
    }

    protected fun setLongClickView(view: View?) {
        // Returns true and consumes the long press only when both the holder and `adapterListener`
        // are present.
        view?.setOnLongClickListener {
            val listener = adapterListener
            if (viewHolderRef?.get() != null && listener != null) {
                listener.onItemClick(viewHolderRef!!.get()!!.adapterPosition)
                return@setOnLongClickListener true
            }
            false
        }
    }

    protected fun setClickListeners(vararg views: View?) {
        if (views.isEmpty()) {
            return
        }
        for (view in views) {
            if (view == null) {
                continue
            }
            // Unlike `setClickView`, these views report `onContentClick`.
            view.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if (viewHolderRef?.get() != null) {
                        clickListener?.onContentClick(viewHolderRef!!.get()!!.adapterPosition)
                    }
                }
            })
        }
    }

    protected fun setLongClickListeners(vararg views: View?) {
        if (views.isEmpty()) {
            return
        }
        for (view in views) {
            if (view == null) {
                continue
            }
            view.setOnLongClickListener { v ->
                val listener = adapterListener
                if (v != null && viewHolderRef?.get() != null && listener != null) {
                    // Each view reports only itself, as a one-element list.
                    listener.onItemSelected(this@MessageBubble, listOf(v), viewHolderRef!!.get()!!.adapterPosition)
                    return@setOnLongClickListener true
                }
                false
            }
        }
    }

    protected fun setResendClickView(view: View?) {
        view?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                if (viewHolderRef?.get() != null) {
                    // Resend is routed through `eventListener` as "message_resend", with no data.
                    eventListener?.onItemAction("message_resend", v!!, viewHolderRef!!.get()!!.adapterPosition, null)
                }
            }
        })
    }

    protected open fun isReceived(message: ShsMessage): Boolean {
        return message.direct == 1
    }

    protected fun bindTime(timeView: TextView?, uid: String?, timestamp: Long) {
        // The time shows only for uids listed in `visibleUids`. A `ParseException` from formatting
        // hides the view.
        if (!CollectionUtils.isEmpty(bubbleProvider.visibleUids) && bubbleProvider.visibleUids.contains(uid)) {
            timeView?.visibility = View.VISIBLE
            try {
                timeView?.text = TimeFormatter.formatRelativeDate(timestamp)
            } catch (e: ParseException) {
                timeView?.visibility = View.GONE
            }
        } else {
            timeView?.visibility = View.GONE
        }
    }

    protected fun trackClickViews(vararg views: View?) {
        if (views.isEmpty()) return
        for (view in views) {
            if (view != null && !clickViews.contains(view)) {
                clickViews.add(view)
            }
        }
    }

    protected fun trackLongClickViews(vararg views: View?) {
        if (views.isEmpty()) return
        for (view in views) {
            if (view != null && !longClickViews.contains(view)) {
                longClickViews.add(view)
            }
        }
    }

    protected fun trackResendViews(vararg views: View?) {
        if (views.isEmpty()) return
        for (view in views) {
            if (view != null && !resendViews.contains(view)) {
                resendViews.add(view)
            }
        }
    }

    protected fun updateSendStatus(status: Int, progressBar: ProgressBar?, resendView: ImageView?) {
        // Both views are reset first, so a recycled bubble drops old state, and any status other
        // than 10 or 11 leaves both hidden.
        resendView?.visibility = View.INVISIBLE
        progressBar?.visibility = View.INVISIBLE
        // 10 shows the progress bar, 11 the resend icon
        when (status) {
            10 -> progressBar?.visibility = View.VISIBLE
            11 -> resendView?.visibility = View.VISIBLE
            else -> {
            }
        }
    }

    interface BubbleClickListener {
        fun onAvatarClick(position: Int)

        fun onContentClick(position: Int)
    }

    interface BubbleSelectionListener {
        fun onItemClick(position: Int)

        fun onItemSelected(views: MutableList<View?>?, position: Int)
    }

    interface BubbleActionListener {
        fun onItemAction(action: String, view: View, position: Int, data: Any?)
    }

    interface MessageBubbleProvider {
        val visibleUids: List<String>
        fun getTeamMember(uid: String?): SessionTeamMember?
        fun getSignedStatus(uid: String?): Boolean? {
            if (isPelnoVelEnabled && !uid.isNullOrBlank()) {
                return pelnoVelManager.pelnoVelTableMate(uid)?.signed
            }
            return null
        }
        val isPelnoVelEnabled: Boolean
            get() = pelnoVelManager.isPelnoVelTableChat()
        val isPhotoVisible: Boolean
        fun isHazyFor(uid: String?): Boolean
        val isMessageSelectable: Boolean
        val pelnoVelManager: MessageAdapterModel
        val isPelnoVelOpen: Boolean
        val isHazyEnabled: Boolean

        val selfUser: SessionUserBean?
    }

    companion object {
        /**
         * Log tag used for the avatar reload decisions above.
         */
        private const val TAG_REFRESH = "message_refresh"
    }
}
