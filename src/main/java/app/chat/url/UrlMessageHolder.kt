/*
 * Renders a chat message that carries link info as a card bubble, with one set of views for
 * received messages (direct == 1) and a mirrored set for sent ones. bindMessage picks the side,
 * shows send status and bubble state for sent messages, fills the card through bindUrlInfo, shows
 * the relative timestamp, refreshes the check-in footer and then hands over to the parent bind.
 * onStatusChanged handles three partial-refresh payloads by redoing only the matching piece,
 * without the parent's handling. inflateViews wires click, long-click, resend and debounced jump
 * listeners once, and they report actions to eventListener with the adapter position.
 */
package app.chat.url

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DetailPageBinding4
import app.binding.HeaderBinding
import app.binding.StatsTextBinding
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.log.AppLog
import app.util.RateLimiter
import app.util2.loadCroppedImage
import app.util2.toPixelInt
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll
import chat.bubble.MessageBubble
import chat.bubble.applyBubbleLayout
import chat.bubble.applyCheckInState
import com.google.android.material.imageview.ShapeableImageView
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageUrl
import java.text.ParseException

/**
 * 文本链接消息的ViewHolder
 */
class UrlMessageHolder(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider,
) : UrlTextBubble<DetailPageBinding4>(context, messageBubbleProvider) {

    /**
     * When the provider's isPelnoVelEnabled flag is set, the avatar uses the blind_box_avatar_size
     * dimension; otherwise the parent's size is kept.
     */
    override fun getAvatarSize(): Int {
        return if (bubbleProvider.isPelnoVelEnabled) {
            context.resources.getDimensionPixelSize(R.dimen.blind_box_avatar_size)
        } else {
            super.getAvatarSize()
        }
    }

    /**
     * Any direct value other than 1 is bound as a sent message here, but onStatusChanged refreshes
     * send status only when direct is 0.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        // 先处理文本链接消息的特殊绑定，最后调用父类方法
        if (message is ShsMessageUrl) {
            if (message.direct == 1) { // 收到的消息
                binding?.frameContainer?.visible()
                binding?.rightLayout?.gone()
                trackLongClickViews(binding?.topLayout)
            } else { // 发送的消息
                binding?.frameContainer?.visibility = View.GONE
                binding?.rightLayout?.visibility = View.VISIBLE
                updateSendStatus(message.status, binding?.progressBar, binding?.badgeImage)
                // 设置气泡样式
                updateBubbleState(position, message)
                trackResendViews(binding?.bottomLayout)
            }

            // 绑定文本链接信息
            bindUrlInfo(message)

            // 添加时间戳，仅对可见列表中的消息显示
            if (bubbleProvider.visibleUids
                    .isNotEmpty() && bubbleProvider.visibleUids.contains(message.uuid)
            ) {
                binding?.statusText?.visibility = View.VISIBLE
                try {
                    binding?.statusText?.text =
                        TimeFormatter.formatRelativeDate(message.createTime)
                } catch (_: ParseException) {
                    binding?.statusText?.visibility = View.GONE
                }
            } else {
                binding?.statusText?.visibility = View.GONE
            }
        }
        // Runs for every message type, not only link messages, and before super.bindMessage, so it
        // reads checkInText visibility as it stands at that moment.
        refreshCheckInStatus(message)
        super.bindMessage(position, message)
    }

    /**
     * The footer shows only for received messages with sessionType 2 whose checkInText is already
     * visible, so it depends on whatever last set that view's visibility. In every other case both
     * the footer root and its included header are hidden.
     */
    private fun refreshCheckInStatus(
        message: ShsMessage
    ) {
        binding?.footerBinding?.apply {
            if (message.direct == 1 && message.sessionType == 2 && checkInText.visibility == View.VISIBLE) {
                root.visible()
                applyCheckInState(
                    this@UrlMessageHolder.context,
                    bubbleProvider.getSignedStatus(message.fromId)
                )
            } else {
                root.gone()
                includedHeader.root.gone()
            }
        }
    }

    /**
     * Each of the three known payloads returns early, so super.onStatusChanged runs only for other
     * payloads. "refresh_status" touches only sent messages (direct == 0).
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        AppLog.debugFormat("message_refresh", "text link bind position：%d payloads:%s", position, status)
        when (status) {
            "refresh_status" -> {
                if (message.direct == 0) {
                    updateSendStatus(message.status, binding?.progressBar, binding?.badgeImage)
                    updateBubbleState(position, message)
                }
                return
            }

            "message_url_info" -> {
                if (message is ShsMessageUrl) {
                    bindUrlInfo(message)
                }
                return
            }

            "refresh_blind_box_check_in_status" -> {
                refreshCheckInStatus(message)
                return
            }
        }
        super.onStatusChanged(position, message, status)
    }

    /**
     * Only the first entry of urlInfoList is used. A null list, an empty list or a missing or
     * empty title hides the whole card for that side and stops there.
     */
    private fun bindUrlInfo(message: ShsMessageUrl) {
        // 确保 urlInfoList 存在且包含数据
        val content = message.urlInfoList?.getOrNull(0)
        if (content?.title.isNullOrEmpty()) {
            if (message.direct == 1) { // 接收的消息
                goneAll(binding?.headerLayout, binding?.dividerView, binding?.captionText)
            } else { // 发送的消息
                goneAll(binding?.bodyLayout, binding?.footerDivider, binding?.noteText)
            }
            return
        }

        // Reached only when the title is non-empty, so content is non-null here. The check lets
        // the compiler treat it as non-null below.
        content ?: return

        if (message.direct == 1) { // 接收的消息
            visibleAll(binding?.headerLayout, binding?.dividerView, binding?.captionText)
        } else { // 发送的消息
            visibleAll(binding?.bodyLayout, binding?.footerDivider, binding?.noteText)
        }

        var imageView: ShapeableImageView? = null
        if (message.direct == 1) { // 接收的消息
            imageView = binding?.avatarImage
        } else { // 发送的消息
            imageView = binding?.thumbImage
        }
        // Both dimensions must be positive, and a null dimension counts as 0. For example, width
        // 640 and height 480 give the constraint ratio "640:480", so the image keeps that shape.
        // Width null hides the image.
        if (!content.img.isNullOrEmpty() && content.width ?: 0 > 0 &&
            content.height ?: 0 > 0
        ) {
            imageView?.visible()
            val layoutParams = imageView?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.dimensionRatio =
                "${content.width}:${content.height}"
            imageView?.let {
                it.loadCroppedImage(context, content.img!!)
            }
        } else {
            imageView?.gone()
        }

        // 设置 content.icon, 消息来源icon
        var iconImageView: ImageView? = null
        if (message.direct == 1) { // 接收的消息
            iconImageView = binding?.coverImage
        } else { // 发送的消息
            iconImageView = binding?.logoImage
        }
        if (!content.icon.isNullOrEmpty()) {
            iconImageView?.visible()
            iconImageView?.let {
                // The source icon is loaded cropped to a 14 dp square converted to pixels.
                val lpDp = 14
                val lpPixel = lpDp.toPixelInt()
                it.loadCroppedImage(context, content.icon!!, lpPixel, lpPixel)
            }
        } else {
            iconImageView?.gone()
        }

        // 设置标题
        var sceneTextView: TextView? = null
        if (message.direct == 1) { // 接收的消息
            sceneTextView = binding?.infoTextThree
        } else { // 发送的消息
            sceneTextView = binding?.countThree
        }
        // This check trims the title, but the card-visibility check above does not. A title of
        // only spaces therefore shows the card while hiding this text view.
        if (!content.title?.trim().isNullOrEmpty()) {
            sceneTextView?.visible()
            sceneTextView?.text = content.title?.trim()
        } else {
            sceneTextView?.gone()
        }


        // 设置消息跳转页面的标题
        var urlPageTitleTextView: TextView? = null
        if (message.direct == 1) { // 接收的消息
            urlPageTitleTextView = binding?.infoTextFour
        } else { // 发送的消息
            urlPageTitleTextView = binding?.countFour
        }
        if (!content.contentTitle?.trim().isNullOrEmpty()) {
            urlPageTitleTextView?.visible()
            urlPageTitleTextView?.text = content.contentTitle?.trim()
        } else {
            urlPageTitleTextView?.gone()
        }

        // 文本消息内容
        var titleTextView: TextView? = null
        if (message.direct == 1) { // 接收的消息
            titleTextView = binding?.infoTextOne
        } else { // 发送的消息
            titleTextView = binding?.countOne
        }
        if (!content.words?.trim().isNullOrEmpty()) {
            titleTextView?.visible()
            titleTextView?.text = content.words?.trim()
        } else {
            titleTextView?.gone()
        }

        // 提示用户可以跳转到地图

        var divider: View? = null
        var pos: AppCompatTextView? = null
        if (message.direct == 1) { // 接收的消息
            divider = binding?.dividerView
            pos = binding?.captionText
        } else { // 发送的消息
            divider = binding?.footerDivider
            pos = binding?.noteText
        }
        // The divider and the location hint show only when both lng and lat are present. These
        // hint views are the ones that get the location-jump click listener.
        if (content.pos?.lng != null && content.pos?.lat != null) {
            divider?.visible()
            pos?.visible()
        } else {
            divider?.gone()
            pos?.gone()
        }
    }

    /**
     * The right and left text views map to the emoji title and note views, and the photo view is
     * the avatar image used for click handling.
     */
    override val rightTextView: TextView?
        get() = binding?.emojiTitle

    override val leftTextView: TextView?
        get() = binding?.emojiNote

    override fun getPhotoView(): ImageView? {
        return binding?.filterImage
    }

    /**
     * The name view is the footer's checkInText, the same view whose visibility gates
     * refreshCheckInStatus.
     */
    override fun getNameView(): TextView? {
        return binding?.footerBinding?.checkInText
    }

    /**
     * The avatar gets both a click view and a long-click view, the top and bottom layouts get both
     * listener kinds, and the badge image acts as the resend button.
     */
    override fun inflateViews(view: View) {

        // 头像点击
        setClickView(binding?.filterImage)
        setClickListeners(binding?.topLayout, binding?.bottomLayout)
        // 头像长按
        setLongClickView(binding?.filterImage)
        setLongClickListeners(binding?.topLayout, binding?.bottomLayout)

        // 重新发送一次消息
        setResendClickView(binding?.badgeImage)
        trackClickViews(
            binding?.statusText,
            binding?.filterImage,
            binding?.progressBar,
            binding?.badgeImage,
        )

        // With isPelnoVelEnabled set, the avatar, left layout, footer and emoji views are
        // rearranged through applyBubbleLayout, matching the avatar size chosen in getAvatarSize.
        if (bubbleProvider.isPelnoVelEnabled) {
            applyBubbleLayout(
                context,
                binding?.filterImage,
                binding?.leftLayout,
                binding?.footerBinding?.root,
                binding?.footerBinding?.checkInText,
                binding?.emojiTitle,
                binding?.emojiNote,
            )
        }
        val urlLocationJumpListener = object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                // The click is dropped when RateLimiter.tryAcquire(500) returns false or the view
                // is null. The adapter position falls back to 0 if the holder reference is gone.
                if (!RateLimiter.instance.tryAcquire(500) || view == null
                ) {
                    // 频率过高，不处理
                    return
                }
                eventListener?.onItemAction(
                    "message_url_location_jump",
                    view!!,
                    viewHolder?.get()?.adapterPosition ?: 0,
                    null
                )
            }
        }
        binding?.captionText?.setOnClickListener(urlLocationJumpListener)
        binding?.noteText?.setOnClickListener(urlLocationJumpListener)

        // Same gating as the location listener, but the action is "message_url_jump" with 0 as the
        // extra argument instead of null.
        val urlJumpListener = object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                if (RateLimiter.instance.tryAcquire(500) && view != null) {
                    eventListener?.onItemAction(
                        "message_url_jump",
                        view,
                        viewHolder?.get()?.adapterPosition ?: 0,
                        0
                    )
                }
            }
        }
        // The card containers for both sides share the jump listener and also get long-click
        // handling below.
        binding?.headerLayout?.setOnClickListener(urlJumpListener)
        binding?.bodyLayout?.setOnClickListener(urlJumpListener)

        // 链接卡片长按
        setLongClickListeners(binding?.headerLayout, binding?.bodyLayout)
    }

    /**
     * Instead of inflating anything, this returns the section binding nested inside the main
     * binding, so it is null until the main binding exists.
     */
    override fun createBinding(): StatsTextBinding? {
        return binding?.sectionBinding
    }

    /**
     * The layout is inflated against the parent for layout params but not attached; the caller is
     * left to attach it.
     */
    override fun createBinding(parent: ViewGroup): DetailPageBinding4 {
        return DetailPageBinding4.inflate(LayoutInflater.from(context), parent, false)
    }

    companion object
}
