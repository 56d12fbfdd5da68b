/*
 * Shows an icebreaker greeting in a single text view. It holds either the plain message content
 * or, for a ShsMessageBreaker with a non-empty icebreaker, a formatted mention prefix followed by
 * the content.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zendator.framework.utils.StringUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageBreaker

class TargetBreakerBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider
) : MessageBubble(context, messageBubbleProvider) {

    private lateinit var tvHello: TextView

    override fun getLayoutId(): Int = R.layout.view_message_targetbreaker_hi

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        //无关于状态更新
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Messages that are not breakers yield null here and fall into the plain-content branch.
        val icebreaker = if (message is ShsMessageBreaker) message.icebreaker else null
        if (icebreaker == null || icebreaker.isEmpty()) {
            // Both branches compare against the current text first and skip setText when it
            // already matches.
            if (tvHello.text.toString() != message.content) {
                tvHello.text = message.content
            }
        } else {
            // The icebreaker goes through tab2Space before it is inserted into mention_format, and
            // the message content is appended after the formatted prefix.
            val content =
                (String.format(context.getString(R.string.mention_format), StringUtils.tab2Space(icebreaker))
                        + message.content)
            if (content != tvHello.text.toString()) {
                tvHello.text = content
            }
        }
    }

    override fun createHolder(root: View) {
        tvHello = root.findViewById(R.id.tv_targetbreaker)
        addAlphaAnimatorView(root)
    }

}
