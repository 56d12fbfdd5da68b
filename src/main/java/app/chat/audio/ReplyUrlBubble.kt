/*
 * Renders a reply message bubble whose text may contain links, plus an optional link preview card,
 * into one of two view bindings that subclasses supply. A message whose direct value is 1 is drawn
 * through the self binding, and any other value uses the other binding. Every view access is a
 * null-safe call, so a binding that does not exist simply skips that work. bindMessage sets the
 * linked text and shows or hides the card, and onStatusChanged redraws only the card when preview
 * data arrives later. createItemView must run before any bind, because it creates both bindings
 * and attaches their click listeners.
 */
package app.chat.audio

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.AvatarItemBinding2
import app.binding.ProfileHeaderBinding4
import app.chat.url.UrlTextBubble
import app.util.RateLimiter
import app.util2.dpToPx
import app.util2.loadCroppedImage
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply

import anim.ClickableLinkMovementMethod

import chat.bubble.ReceiptBubble
import chat.bubble.MessageBubble
import app.gesture.fling.DebouncedClickListener

abstract class ReplyUrlBubble<VB : ViewBinding>(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : ReceiptBubble<VB>(context, messageBubbleProvider) {

    /**
     * Stays null until createItemView assigns it, and is read only for messages whose direct value
     * is 1.
     */
    private var selfBinding: AvatarItemBinding2? = null
    private var otherBinding: ProfileHeaderBinding4? = null

    override fun bindMessage(position: Int, message: ShsMessage) {
        super.bindMessage(position, message)
        if (message is ShsMessageReply) {
            // The preview card is drawn only when there is exactly one link entry. With zero or
            // several entries, the card container, divider and location text are hidden instead.
            if (message.urlInfoList?.size == 1){
                bindUrlInfo(message)
            } else {
                if (message.direct == 1) {
                    goneAll(selfBinding?.contentLayout, selfBinding?.dividerView, selfBinding?.cityText)
                } else {
                    goneAll(otherBinding?.content, otherBinding?.divider, otherBinding?.stat3)
                }
            }

            // Null content becomes an empty string, so a reused view still has its old text
            // replaced.
            val spannable = SpannableString(message.content ?: "")
            if (!message.urlInfoList.isNullOrEmpty()) {
                (if (message.direct == 1) {
                    selfBinding?.emojiText
                } else {
                    otherBinding?.nameText
                })?.movementMethod = ClickableLinkMovementMethod.getInstance()

                // index counts every entry, including skipped ones, so each span carries its
                // entry's position in urlInfoList.
                var index = 0
                message.urlInfoList?.forEach {
                    // Only the first occurrence of each url gets a span. For example, content "see
                    // a.com" with url "a.com" gets a span over characters 4 to 9.
                    if (it.url.isNotEmpty() && message.content?.contains(it.url) == true) {
                        spannable.setSpan(UrlTextBubble.UrlClickSpan(this, index), message.content!!.indexOf(it.url), message.content!!.indexOf(it.url) + it.url.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    index++
                }

                setLongClickListeners(selfBinding?.emojiText, otherBinding?.nameText)
            }

            (if (message.direct == 1) {
                selfBinding?.emojiText
            } else {
                otherBinding?.nameText
            })?.text = spannable
        }
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        when(status) {

            "message_url_info" -> {
                // Unlike other statuses, this one is not passed to super, so only the preview card
                // is refreshed.
                if (message is ShsMessageReply && message.urlInfoList?.size == 1) {
                    bindUrlInfo(message)
                }
            }

            else -> {
                super.onStatusChanged(position, message, status)
            }
        }
    }

    private fun bindUrlInfo(message: ShsMessageReply) {
        // The card is shown only when the first entry has a non-empty title; otherwise the final
        // branch hides it.
        if (message.urlInfoList?.getOrNull(0)?.title?.isNotEmpty() == true) {

            val messageUrlInfo = message.urlInfoList!![0]

            if (message.direct == 1) {
                visibleAll(selfBinding?.contentLayout, selfBinding?.dividerView, selfBinding?.cityText)
            } else {
                visibleAll(otherBinding?.content, otherBinding?.divider, otherBinding?.stat3)
            }

            val imageView = if (message.direct == 1) selfBinding?.avatarImage else otherBinding?.shapedAvatar
            // Width and height are converted to Int and must both be positive. For example, 640 by
            // 480 gives the ratio "640:480", which ConstraintLayout uses to keep the image at that
            // aspect ratio.
            if (!messageUrlInfo.img.isNullOrEmpty() && (messageUrlInfo.width ?: 0).toInt() > 0 && (messageUrlInfo.height ?: 0).toInt() > 0) {
                imageView?.visible()
                (imageView?.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "${messageUrlInfo.width!!.toInt()}:${messageUrlInfo.height!!.toInt()}"
                imageView?.loadCroppedImage(context, messageUrlInfo.img!!)
            } else {
                imageView?.gone()
            }

            val iconView = if (message.direct == 1) selfBinding?.iconImage else otherBinding?.avatar
            if (!messageUrlInfo.icon.isNullOrEmpty()) {
                iconView?.visible()
                // The site icon is loaded cropped to 14 dp on each side.
                iconView?.loadCroppedImage(context, messageUrlInfo.icon!!, 14.dpToPx(), 14.dpToPx())
            } else {
                iconView?.gone()
            }

            val titleText = if (message.direct == 1) selfBinding?.nameText else otherBinding?.subtitleText
            if (!messageUrlInfo.title.isNullOrEmpty()) {
                titleText?.visible()
                titleText?.text = messageUrlInfo.title
            } else {
                titleText?.gone()
            }

            val subTitleText = if (message.direct == 1) selfBinding?.levelText else otherBinding?.stat1
            if (!messageUrlInfo.contentTitle.isNullOrEmpty()) {
                subTitleText?.visible()
                subTitleText?.text = messageUrlInfo.contentTitle
            } else {
                subTitleText?.gone()
            }

            val contentText = if (message.direct == 1) selfBinding?.ageText else otherBinding?.stat2
            if (!messageUrlInfo.words.isNullOrEmpty()) {
                contentText?.visible()
                contentText?.text = messageUrlInfo.words
            } else {
                contentText?.gone()
            }

            val splitView = if (message.direct == 1) selfBinding?.dividerView else otherBinding?.divider
            val locationTxtView = if (message.direct == 1) selfBinding?.cityText else otherBinding?.stat3

            // The divider and location text appear only when both longitude and latitude are
            // present. The location text is what the location click listener set up in
            // createItemView responds to.
            if (messageUrlInfo.pos?.lng != null && messageUrlInfo.pos?.lat != null) {
                splitView?.visible()
                locationTxtView?.visible()
            } else {
                splitView?.gone()
                locationTxtView?.gone()
            }
        } else {
            if (message.direct == 1) {
                goneAll(selfBinding?.contentLayout, selfBinding?.dividerView, selfBinding?.cityText)
            } else {
                goneAll(otherBinding?.content, otherBinding?.divider, otherBinding?.stat3)
            }
        }
    }

    override fun createItemView(parent: ViewGroup): View {
        // Both bindings are created here once per item view, and every later bindMessage and
        // bindUrlInfo call reuses them.
        val view = super.createItemView(parent)
        selfBinding = createSelfBinding()
        otherBinding = createOtherBinding()

        // A single listener instance serves the location text in both layouts. It reports the
        // adapter position, or 0 without a view holder, and passes null as the last argument.
        val locationJumpClick = object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                // Returns early when RateLimiter.instance.tryAcquire(500L) fails or the view is null; a
                // missing view holder reports position 0.
                if (!RateLimiter.instance.tryAcquire(500L) || v == null) return
                eventListener?.onItemAction("message_url_location_jump", v, viewHolder?.get()?.adapterPosition ?: 0 , null)
            }
        }.also {
            selfBinding?.cityText?.setOnClickListener(it)
            otherBinding?.stat3?.setOnClickListener(it)
        }

        // Mirrors the location listener, but is attached to the card container in both layouts and
        // passes 0 instead of null as the last argument.
        val urlClick = object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                if (!RateLimiter.instance.tryAcquire(500L) || v == null) return
                eventListener?.onItemAction("message_url_jump", v, viewHolder?.get()?.adapterPosition ?: 0 , 0)
            }
        }.also {
            selfBinding?.contentLayout?.setOnClickListener(it)
            otherBinding?.content?.setOnClickListener(it)
        }

        // Long presses on the card go through the same helper that bindMessage uses for the linked
        // text.
        setLongClickListeners(selfBinding?.contentLayout, otherBinding?.content)
        return view
    }

    /**
     * 获取Jump Url Layout Binding
     * */
    abstract fun createSelfBinding(): AvatarItemBinding2?
    abstract fun createOtherBinding(): ProfileHeaderBinding4?
}
