/*
 * Shows a message's text in the incoming or outgoing content view and turns each URL from the
 * message's URL list into a clickable, blue, non-underlined span. Subclasses supply both
 * TextViews. refreshHolder builds a SpannableString from the content and attaches one
 * UrlClickableSpan per matching URL, tagged with that URL's index in the list. It then sets the
 * text on the view chosen by direct. Clicks go to the bubble's custom click listener along with
 * the adapter position and the URL index.
 */
package com.zendator.galnoto.message.bubble.link

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper

import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.views.LinkMovementClickMethod
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageUrl
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.bubble.MessageBindingBubble
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble

import androidx.viewbinding.ViewBinding

abstract class MessageLinkBubble<T : ViewBinding>(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageReceiptBubble<T>(context, messageBubbleProvider) {

    /**
     * 处理链接消息
     */
    @CallSuper
    override fun refreshHolder(position: Int, message: ShsMessage) {
        super.refreshHolder(position, message)
        // Null content becomes empty text, and no spans are added because the loop requires
        // non-null content.
        val source = message.content ?: ""
        val spannableString = SpannableString(source)
        if (message is ShsMessageUrl) {
            val urlInfoList = (message as ShsMessageUrl).urlInfoList
            if (!urlInfoList.isNullOrEmpty()) {
                // direct == 1 means an incoming message
                var currentContentView: TextView? = if (message.direct == 1) inContentView else outContentView
                currentContentView?.movementMethod = LinkMovementClickMethod.getInstance()
                // Shadows the position parameter; it counts every list entry, skipped ones
                // included, so for the list [empty, "a.com"] the span for "a.com" gets index 1.
                var position = 0
                for (urlInfoBean in (message as ShsMessageUrl).urlInfoList!!) {
                    if (urlInfoBean.url.isNotEmpty() && message.content != null && message.content!!.contains(urlInfoBean.url)) {
                        val clickableSpan = UrlClickableSpan(this, position)
                        // indexOf from 0 finds only the first occurrence, so a URL repeated in the
                        // content is linked once.
                        spannableString.setSpan(clickableSpan, message.content!!.indexOf(urlInfoBean.url, 0, false),
                            message.content!!.indexOf(urlInfoBean.url, 0, false) + urlInfoBean.url.length,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    position++
                }
                setContentLongClickListener(inContentView, outContentView)
            }
        }
        // Runs for every message type, so messages without URLs still get their plain text set
        // here.
        if (message.direct == 1) {
            inContentView?.text = spannableString
        } else {
            outContentView?.text = spannableString
        }
    }

    /**
     * 刷新消息状态
     */
    @CallSuper
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        super.refreshHolder(position, message, status)
    }

    /**
     * Either view may be null, in which case setting its movement method or text is skipped.
     */
    abstract val inContentView: TextView?
    abstract val outContentView: TextView?

    /**
     * 链接点击事件
     */
    class UrlClickableSpan(private val messageBindingBubble: MessageBindingBubble<*>, private val position: Int) : ClickableSpan() {

        override fun onClick(widget: View) {
            // Returns early, without notifying the listener, when the interceptor rejects the
            // click.
            if (!GlobalClickInterceptor.canClick(500)) return
            val onMessageCustomClickListener = messageBindingBubble.onMessageCustomClickListener
            if (onMessageCustomClickListener != null) {
                // The holder comes through a weak reference and may be gone, in which case the
                // adapter position falls back to 0.
                val bubbleViewHolder =
                    messageBindingBubble.bubbleViewHolderWeakReference?.get() as MessageAdapter.BubbleViewHolder?
                onMessageCustomClickListener.customClick(
                    MESSAGE_URL_JUMP, widget,
                    bubbleViewHolder?.adapterPosition ?: 0,
                    position
                )
            }
        }

        // Keeps the base link styling, then removes the underline and forces a fixed color.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#2F70FB")
        }
    }

    /**
     * MESSAGE_URL_JUMP is the action key passed first to customClick, so listeners can tell URL
     * clicks apart from other actions.
     */
    companion object {

        /**
         * 消息类型
         */
        const val MESSAGE_URL_JUMP = "message_url_jump"
    }
}
