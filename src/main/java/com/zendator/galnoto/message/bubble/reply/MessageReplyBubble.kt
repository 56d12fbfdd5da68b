/*
 * A reply bubble that adds a URL preview card and an optional location row under the reply text,
 * using the incoming binding when direct is 1 and the outgoing binding otherwise. getLayoutRoot
 * caches both link bindings from the subclass getters and attaches the location, card and
 * long-click listeners. refreshHolder then renders the text with clickable URL spans and shows the
 * card only when the reply carries exactly one URL entry. A partial refresh with status
 * "message_url_info" redraws only the card. The bindings stay null until getLayoutRoot runs, and
 * every later use goes through safe calls, so before that point nothing is shown.
 */
package com.zendator.galnoto.message.bubble.reply

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout

import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.library.views.LinkMovementClickMethod
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import com.zendator.galnoto.message.bubble.link.MessageLinkBubble
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadThirdRect

import androidx.viewbinding.ViewBinding

import listener.SlowClickListener

import databinding.LinkInContentBinding
import databinding.LinkOutContentBinding

/**
 * desc   : 回复消息容器
 */
abstract class MessageReplyBubble<T : ViewBinding>(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageReceiptBubble<T>(context, messageBubbleProvider) {
    /** url预览内容布局 */
    private var linkInContentBinding: LinkInContentBinding? = null
    /**
     * Assigned once in getLayoutRoot; if a subclass returns null, that side simply shows no
     * preview.
     */
    private var linkOutContentBinding: LinkOutContentBinding? = null

    /**
     * Read only from getLayoutRoot, after the superclass has built the root.
     */
    abstract fun getLinkInContentBinding(): LinkInContentBinding?

    abstract fun getLinkOutContentBinding(): LinkOutContentBinding?

    override fun getLayoutRoot(parent: ViewGroup): View {
        val root = super.getLayoutRoot(parent)

        linkInContentBinding = getLinkInContentBinding()
        linkOutContentBinding = getLinkOutContentBinding()
        //位置信息点击跳转
        val mapClick = object : SlowClickListener {
            override fun onSlowClick(v: View) {
                // Drops the tap when GlobalClickInterceptor.canClick(500L) refuses it, which
                // throttles repeated taps.
                if (!GlobalClickInterceptor.canClick(500L) || v == null) {
                    return
                }
                // Reports the location tap under the key "message_url_location_jump" with null as
                // the extra argument. The adapter position falls back to 0 when the view holder
                // reference has been cleared.
                onMessageCustomClickListener?.customClick(
                    "message_url_location_jump",
                    v,
                    bubbleViewHolderWeakReference?.get()?.adapterPosition ?: 0, null
                )
            }
        }
        // One listener instance serves both sides, because the direction is resolved from the
        // tapped view and position rather than stored in the listener.
        linkInContentBinding?.locationText?.setOnClickListener(mapClick)
        linkOutContentBinding?.locationText?.setOnClickListener(mapClick)

        //链接内容点击，跳转相应链接
        val click = object : SlowClickListener {
            override fun onSlowClick(v: View) {
                if (!GlobalClickInterceptor.canClick(500L) || v == null) {
                    return
                }
                // Card taps use the key "message_url_jump" with 0 as the extra argument;
                // refreshUrlInfo renders only urlInfoList entry 0.
                onMessageCustomClickListener?.customClick(
                    "message_url_jump",
                    v,
                    bubbleViewHolderWeakReference?.get()?.adapterPosition ?: 0, 0
                )
            }
        }
        // Tapping anywhere on the card container opens the link, while the location text has its
        // own listener.
        linkInContentBinding?.container?.setOnClickListener(click)
        linkOutContentBinding?.container?.setOnClickListener(click)
        //长按事件
        setContentLongClickListener(
            linkInContentBinding?.container,
            linkOutContentBinding?.container
        )
        return root
    }

    @CallSuper
    override fun refreshHolder(position: Int, message: ShsMessage) {
        // The superclass binds its part of the holder first; the link views are updated after it.
        super.refreshHolder(position, message)
        if (message is ShsMessageReply) {
            // The elvis operator binds tighter than ==, so this reads (size ?: 0) == 1. A null
            // list gives 0, and two entries give 2; both cases hide the card and the location
            // views on the message's side.
            if (message.urlInfoList?.size ?: 0 == 1) {
                refreshUrlInfo(message)
            } else {
                if (message.direct == 1) {
                    goneViews(
                        linkInContentBinding?.container, linkInContentBinding?.locationIcon, linkInContentBinding?.locationText
                    )
                } else {
                    goneViews(
                        linkOutContentBinding?.container, linkOutContentBinding?.locationIcon, linkOutContentBinding?.locationText
                    )
                }
            }
            //设置url点击事件
            val content =
                SpannableString(message.content ?: "")
            // Spans are built only when there are URL entries; otherwise the plain content string
            // (empty when content is null) is set below.
            if (!message.urlInfoList.isNullOrEmpty()) {
                val textView =
                    if (message.direct == 1) linkInContentBinding?.contentText else linkOutContentBinding?.contentText
                // Without this movement method the text view would not dispatch taps to the
                // clickable spans.
                textView?.movementMethod = LinkMovementClickMethod.getInstance()
                // The list index is passed to UrlClickableSpan so a tap can identify the matching
                // entry. Only the first occurrence of each URL gets a span. For content "see
                // a.com" and url "a.com", the span covers 4 to 9. Empty URLs and URLs missing from
                // the content get no span.
                message.urlInfoList?.forEachIndexed { index, messageUrlInfoBean ->
                    if (messageUrlInfoBean.url.isNotEmpty() && message.content?.contains(
                            messageUrlInfoBean.url
                        ) == true
                    ) {
                        val urlIndexSpan =
                            MessageLinkBubble.UrlClickableSpan(this@MessageReplyBubble, index)
                        content.setSpan(
                            urlIndexSpan,
                            message.content?.indexOf(messageUrlInfoBean.url)!!,
                            message.content?.indexOf(messageUrlInfoBean.url)!! + messageUrlInfoBean.url.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // The long-click listener is attached again to both content text views, alongside
                // the link movement method set above.
                setContentLongClickListener(
                    linkInContentBinding?.contentText, linkOutContentBinding?.contentText
                )
            }

            //设置文本内容
            val contentTextView =
                if (message.direct == 1) linkInContentBinding?.contentText else linkOutContentBinding?.contentText
            // Only the text view for the message's direction receives the text; the other side's
            // text view is left as it was.
            contentTextView?.text = content

        }
    }

    @CallSuper
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        // This status only redraws the preview card and skips the superclass. When the list does
        // not hold exactly one entry, the card keeps whatever state it already had.
        if (status == "message_url_info") {
            if (message is ShsMessageReply && message.urlInfoList?.size ?: 0 == 1) {
                refreshUrlInfo(message)
            }
        } else {
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * 刷新链接信息
     *
     * @param shsMessageReply ShsMessageReply
     */
    private fun refreshUrlInfo(shsMessageReply: ShsMessageReply) {
        // The card is shown only when entry 0 exists and has a non-empty title. Otherwise the else
        // branch hides it, just as refreshHolder does when there is not exactly one URL.
        if (!shsMessageReply.urlInfoList?.getOrNull(0)?.title.isNullOrEmpty()) {
            // Non-null asserted because the title check above found entry 0.
            val urlItemBean = shsMessageReply.urlInfoList?.get(0)!!
            if (shsMessageReply.direct == 1) {
                // The location views are shown together with the container here; the coordinate
                // check near the end hides them again when lat or lng is missing.
                visibleViews(
                    linkInContentBinding?.container, linkInContentBinding?.locationIcon, linkInContentBinding?.locationText
                )
            } else {
                visibleViews(
                    linkOutContentBinding?.container, linkOutContentBinding?.locationIcon, linkOutContentBinding?.locationText
                )
            }
            //预览图
            (if (shsMessageReply.direct == 1) {
                linkInContentBinding?.thumbnail

            } else {
                linkOutContentBinding?.thumbnail
            }).apply {
                val img = urlItemBean.img
                val width = (urlItemBean.width ?: 0).toInt()
                val height = (urlItemBean.height ?: 0).toInt()
                // The thumbnail needs an image and positive dimensions. toInt truncates, so a
                // width of 0.5 becomes 0 and hides the thumbnail.
                if (!img.isNullOrEmpty() && width > 0 && height > 0) {
                    this?.visible()
                    (this?.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio =
                        "${urlItemBean.width!!.toInt()}:${urlItemBean.height!!.toInt()}"
                    this?.loadThirdRect(this@MessageReplyBubble.context, urlItemBean.img!!)
                } else {
                    this?.gone()
                }
            }
            //小图标
            (if (shsMessageReply.direct == 1) {
                linkInContentBinding?.icon

            } else {
                linkOutContentBinding?.icon
            }).apply {
                // The icon is shown only when present and is loaded at a fixed 14 by 14 dp.
                if (urlItemBean.icon.isNullOrEmpty()) {
                    this?.gone()
                } else {
                    this?.visible()
                    this?.loadThirdRect(this@MessageReplyBubble.context, urlItemBean.icon!!, 14.dp(), 14.dp())
                }
            }
            //文本标题
            (if (shsMessageReply.direct == 1) {
                linkInContentBinding?.title

            } else {
                linkOutContentBinding?.title
            }).apply {
                if (urlItemBean.title.isNullOrEmpty()) {
                    this?.gone()
                } else {
                    this?.visible()
                    this?.text = urlItemBean.title
                }
            }
            //第二标题
            (if (shsMessageReply.direct == 1) {
                linkInContentBinding?.contentTitle

            } else {
                linkOutContentBinding?.contentTitle
            }).apply {
                // Each text field is hidden or shown on its own, so a missing contentTitle does
                // not affect the title or words fields.
                if (urlItemBean.contentTitle.isNullOrEmpty()) {
                    this?.gone()
                } else {
                    this?.visible()
                    this?.text = urlItemBean.contentTitle
                }
            }
            //内容文本
            (if (shsMessageReply.direct == 1) {
                linkInContentBinding?.words

            } else {
                linkOutContentBinding?.words
            }).apply {
                if (urlItemBean.words.isNullOrEmpty()) {
                    this?.gone()
                } else {
                    this?.visible()
                    this?.text = urlItemBean.words
                }
            }
            val locationIcon = if (shsMessageReply.direct == 1) {
                linkInContentBinding?.locationIcon
            } else {
                linkOutContentBinding?.locationIcon
            }
            val locationText = if (shsMessageReply.direct == 1) {
                linkInContentBinding?.locationText
            } else {
                linkOutContentBinding?.locationText
            }
            val pos = urlItemBean.pos
            // The location row stays visible only when both lng and lat are non-null; a pos with
            // just one coordinate hides it.
            if (pos?.lng != null && pos.lat != null) {
                //位置信息
                locationIcon?.visible()
                locationText?.visible()
            } else {
                locationIcon?.gone()
                locationText?.gone()
            }
        } else {
            // Runs when entry 0 is missing or has an empty title, hiding the container and the
            // location views for the message's side.
            if (shsMessageReply.direct == 1) {
                goneViews(
                    linkInContentBinding?.container, linkInContentBinding?.locationIcon, linkInContentBinding?.locationText
                )
            } else {
                goneViews(
                    linkOutContentBinding?.container, linkOutContentBinding?.locationIcon, linkOutContentBinding?.locationText
                )
            }
        }
    }
}
