/*
 * Shows a tip's content in a centered layout-based bubble, with a time label only for messages
 * whose uuid is in the provider's showTimeMsgIdList. createHolder looks up both lateinit views, so
 * it must run before refreshHolder.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.emoji.widget.EmojiAppCompatTextView
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import java.text.ParseException

class TipBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {
    override fun getLayoutId(): Int {
       return R.layout.chat_item_center_tip
    }

    /**
     * Accessing either view before createHolder has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvTime: TextView
    private lateinit var tvTip: EmojiAppCompatTextView

    override fun refreshHolder(position: Int, message: ShsMessage) {
        tvTip.text = message.content

        // The time is shown only when the list is non-empty and contains the uuid.
        val showMsgId = messageBubbleProvider.showTimeMsgIdList()
        if (!showMsgId.isNullOrEmpty() && messageBubbleProvider.showTimeMsgIdList()
                .contains(message.uuid)
        ) {
            tvTime.visibility = View.VISIBLE

            // If DateUtils cannot parse createTime, the label is hidden rather than showing a
            // wrong time.
            try {
                tvTime.text =
                    DateUtils.getMessageTime(message.createTime)
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        } else {
            tvTime.visibility = View.GONE
        }
    }

    /**
     * A status refresh changes nothing in this bubble.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {

    }

    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.tvTime)
        tvTip = root.findViewById(R.id.tvTip)
        addAlphaAnimatorView(root)
    }
}
