/*
 * Binds a user-info comment message, with a title, an answer and an optional comment, into one
 * layout holding two alternative groups: a receive side showing an avatar from RuntimeRegistry's
 * user state, and a send side showing the bubble's photo with its send status. inflateViews wires
 * the click, long-click and resend targets. bindMessage then switches groups, fills the texts and
 * decides whether to show the relative time, before handing off to the superclass. onStatusChanged
 * refreshes only the send status, and long presses on a card or its comment report both views as
 * one selection.
 */
package chat.bubble4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.ProfileDetailBinding3
import app.binding.StatsTextBinding
import app.format.TimeFormatter
import app.util2.DensityUtils
import app.util2.ImageLoader
import chat.bubble.MessageBubble
import chat.bubble.ReceiptBubble
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserInfoComment
import java.text.ParseException

/**
 * 用户信息评论消息 ViewHolder
 *
 * 显示用户信息卡片和评论内容，支持收发两种状态。
 * 包含点击、长按等交互。
 */
class UserInfoCommentViewHolder(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : ReceiptBubble<ProfileDetailBinding3>(context, messageBubbleProvider) {

    /**
     * 初始化长按监听器
     *
     * 收发两种消息各有一组长按区域（卡片区域及其评论文本）
     */
    private fun initLongClickListeners() {
        // Returns false, leaving the press unconsumed, when the view, adapter listener, holder
        // reference or binding is missing.
        val longClickListener = View.OnLongClickListener { view ->
            if (view == null || adapterListener == null || viewHolder == null) {
                return@OnLongClickListener false
            }

            if (viewHolder!!.get() == null || binding == null) {
                return@OnLongClickListener false
            }

            val b = binding as ProfileDetailBinding3
            val listener = adapterListener!!
            val position = viewHolder!!.get()!!.adapterPosition

            // Either view of a pair reports the whole pair, so long-pressing ageText sends
            // [topBar, ageText] with the current adapter position.
            when (view) {
                b.topBar, b.ageText ->
                    listener.onItemSelected(
                        this@UserInfoCommentViewHolder,
                        listOf(b.topBar, b.ageText),
                        position
                    )
                b.bottomBar, b.tagText ->
                    listener.onItemSelected(
                        this@UserInfoCommentViewHolder,
                        listOf(b.bottomBar, b.tagText),
                        position
                    )
            }

            // The press is consumed even when the view matches neither pair.
            true
        }

        (binding as? ProfileDetailBinding3)?.let { b ->
            b.topBar?.setOnLongClickListener(longClickListener)
            b.ageText?.setOnLongClickListener(longClickListener)
            b.bottomBar?.setOnLongClickListener(longClickListener)
            b.tagText?.setOnLongClickListener(longClickListener)
        }
    }

    override fun bindMessage(index: Int, message: ShsMessage) {
        if (message is ShsMessageUserInfoComment) {
            val b = binding as? ProfileDetailBinding3

            // Any direct value other than 1 takes the send branch, but onStatusChanged refreshes
            // only when direct is 0.
            if (message.direct == 1) {
                // 显示收信布局
                b?.group?.visibility = View.VISIBLE
                b?.hiddenGroup?.visibility = View.GONE

                b?.loadingBar?.visibility = View.GONE
                b?.badgeImage?.visibility = View.GONE

                b?.heightText?.text = message.title
                b?.nameText?.text = message.answer

                b?.avatarImage?.let { imageView ->
                    ImageLoader.loadAvatar(
                        imageView, context,
                        RuntimeRegistry.lazyAccountId.runtimeStateWriter.user.let { ProfileAvatar(it.previewAvatar, it.previewGender) },
                        DensityUtils.toPixelSize(16), 0
                    )
                }

                // The receive-side pair is registered for long-click tracking, while the send-side
                // pair is registered for resend.
                trackLongClickViews(b?.topBar, b?.ageText)
            } else {
                // 显示发信布局
                b?.group?.visibility = View.GONE
                b?.hiddenGroup?.visibility = View.VISIBLE

                val status = message.status
                // The status drives loadingBar and badgeImage, which were hidden outright on the
                // receive side.
                updateSendStatus(status, b?.loadingBar, b?.badgeImage)

                updateBubbleState(index, message)

                b?.timeText?.text = message.title
                b?.bioText?.text = message.answer

                b?.coverImage?.let { imageView ->
                    ImageLoader.loadAvatar(
                        imageView, context,
                        ProfileAvatar(getPhotoUrl(), getGender()),
                        DensityUtils.toPixelSize(16), 0
                    )
                }

                trackResendViews(b?.bottomBar, b?.tagText)
            }

            // 设置评论文本
            val comment = message.comment
            // A non-empty comment shows only the active side's comment view. An empty comment
            // hides both.
            if (comment.isNotEmpty()) {
                val commentView = if (message.direct == 1) {
                    b?.ageText
                } else {
                    b?.tagText
                }
                commentView?.visibility = View.VISIBLE
                commentView?.text = comment
            } else {
                b?.ageText?.visibility = View.GONE
                b?.tagText?.visibility = View.GONE
            }

            // 更新时间显示
            val visibleUids = bubbleProvider.visibleUids
            // The time is hidden only when visibleUids is non-empty and lacks this uuid. A null or
            // empty set shows the time on every message.
            if (visibleUids != null && visibleUids.isNotEmpty() && !visibleUids.contains(message.uuid)) {
                b?.statusText?.visibility = View.GONE
            } else {
                b?.statusText?.visibility = View.VISIBLE
                try {
                    b?.statusText?.text = TimeFormatter.formatRelativeDate(message.createTime)
                } catch (e: ParseException) {
                    b?.statusText?.visibility = View.GONE
                }
            }
        }

        // Runs for every message, including ones that are not ShsMessageUserInfoComment and so
        // skip all binding above.
        super.bindMessage(index, message)
    }

    override fun onStatusChanged(index: Int, message: ShsMessage, status: String) {
        when (status) {
            "refresh_status" -> {
                // Other status keys go to the superclass, and "refresh_status" on non-outgoing
                // messages does nothing.
                if (message.direct == 0) {
                    val b = binding as? ProfileDetailBinding3
                    updateSendStatus(message.status, b?.loadingBar, b?.badgeImage)
                    updateBubbleState(index, message)
                }
            }
            else -> super.onStatusChanged(index, message, status)
        }
    }

    override fun createBinding(): StatsTextBinding? {
        // Returns the nested infoSection binding, or null when binding is not a
        // ProfileDetailBinding3.
        return (binding as? ProfileDetailBinding3)?.infoSection
    }

    override fun createBinding(parent: ViewGroup): ProfileDetailBinding3 {
        val inflater = LayoutInflater.from(context)
        // Passing false uses parent for layout parameters without attaching the inflated root to
        // it.
        return ProfileDetailBinding3.inflate(inflater, parent, false)
    }

    override fun inflateViews(root: View) {
        val b = binding as? ProfileDetailBinding3

        setClickView(b?.filterImage)
        setClickListeners(b?.topBar, b?.bottomBar)
        setLongClickView(b?.filterImage)
        // Reads binding to attach its listener to four views. If binding is not a
        // ProfileDetailBinding3, none are set.
        initLongClickListeners()
        setResendClickView(b?.badgeImage)
        trackClickViews(
            b?.statusText, b?.filterImage, b?.loadingBar, b?.badgeImage
        )
    }

    /**
     * filterImage is also the click and long-click target set in inflateViews.
     */
    override fun getPhotoView(): ImageView? {
        return (binding as? ProfileDetailBinding3)?.filterImage
    }
}
