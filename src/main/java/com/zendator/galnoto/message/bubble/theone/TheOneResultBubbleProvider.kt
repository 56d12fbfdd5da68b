/*
 * Renders a one-line result for a The One invite message by casting the message to
 * ShsMessageTheOne and mapping its action and direction to a sentence. Incoming messages read as
 * the other side's act toward you, outgoing ones as your own, and gender text from StringUtils
 * fills the placeholder. An unknown action yields empty text, and a message of another type leaves
 * the result text as it was while still updating the time line. createHolder must run before
 * refreshHolder to bind the lateinit views.
 */
package com.zendator.galnoto.message.bubble.theone

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.emoji.widget.EmojiAppCompatTextView
import com.zendator.framework.utils.DateUtils
import com.zendator.framework.utils.StringUtils
import com.zendator.library.views.VerticalCenterImageSpan
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import com.zendator.galnoto.message.bubble.MessageBubble
import app.util.CollectionUtils
import java.text.ParseException

class TheOneResultBubbleProvider(context: Context,
                                 messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageBubble(context, messageBubbleProvider) {

    private lateinit var tvResult: EmojiAppCompatTextView

    private lateinit var tvTime: TextView

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {

    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // A safe cast, so a message of any other type gives null and skips the text update rather
        // than throwing.
        val theOneMessage = message as? ShsMessageTheOne
        if (null != theOneMessage) {
            // A direct value of 1 means incoming; every other value uses the outgoing wording.
            val value = if (message.direct == 1) {
                when (theOneMessage.action) {
                    "accept" -> {
                        val result = String.format("%s接受了你的The One邀请", StringUtils.getGenderText(getGender()))
                        result
                    }

                    "refuse" -> {
                        val result = String.format("%s婉拒了你的The One邀请", StringUtils.getGenderText(getGender()))
                        // The two leading spaces reserve room for an icon: the span on index 0
                        // replaces the first space with the drawable, and the second stays as a
                        // gap. For example, "  X" puts the image at 0, a space at 1 and the
                        // sentence from 2.
                        val spannable = SpannableString("  $result")
                        val verticalCenterImageSpan = VerticalCenterImageSpan(context,
                                R.drawable.ziliao_edit_small)
                        spannable.setSpan(verticalCenterImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannable
                    }

                    "unsend" -> {
                        "The One邀请已失效"
                    }

                    "quit" -> {
                        "对方已退出，The One模式已结束"
                    }

                    else -> {
                        ""
                    }
                }

            } else {
                when (theOneMessage.action) {
                    "accept" -> {
                        val result = String.format("你接受了%s的The One邀请", StringUtils.getGenderText(getGender()))
                        result
                    }

                    "refuse" -> {
                        val result = String.format("你拒绝了%S的The One邀请", StringUtils.getGenderText(getGender()))
                        result
                    }

                    "unsend" -> {
                        "The One邀请已失效"
                    }

                    "quit" -> {
                        "你已退出，The One模式已结束"
                    }

                    else -> {
                        ""
                    }
                }
            }

            // The value is either a String or a SpannableString; both are CharSequence, so the
            // text view takes either, and only the incoming refuse case carries the icon span.
            tvResult.text = value
        }

        // The same time rule as the other bubbles: shown only for a listed uuid, and hidden on an
        // empty list or when createTime fails to parse.
        if (!CollectionUtils.isEmpty(messageBubbleProvider.showTimeMsgIdList()) && messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
            tvTime.visibility = View.VISIBLE
            try {
                tvTime.text = DateUtils.getMessageTime(message.createTime)
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        } else {
            tvTime.visibility = View.GONE
        }
    }

    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.tv_we_met_time)
        tvResult = root.findViewById(R.id.tv_linglei_two);
        // The alpha animation is attached to the whole root view, so the result and the time fade
        // together.
        addAlphaAnimatorView(root);
    }

    override fun getLayoutId(): Int {
        return R.layout.bubble_the_one_result
    }
}
