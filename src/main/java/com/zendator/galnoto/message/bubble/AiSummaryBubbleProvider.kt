/*
 * Shows a message's content text in a view-binding bubble; generateViewBinding inflates the layout
 * without attaching it to the parent, createHolder registers the root for the alpha animation, and
 * the two-argument refreshHolder copies the message content into the text view.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendator.galnoto.im.beans.message.ShsMessage
import databinding.AiSummaryBubbleBinding

class AiSummaryBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider,
) :
    MessageBindingBubble<AiSummaryBubbleBinding>(context, messageBubbleProvider) {


    /**
     * Status-only refreshes change nothing in this bubble.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    override fun generateViewBinding(parent: ViewGroup): AiSummaryBubbleBinding {
        return AiSummaryBubbleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }


    override fun refreshHolder(position: Int, message: ShsMessage) {
        binding?.tvContent?.text = message.content
    }

    override fun createHolder(root: View) {
        addAlphaAnimatorView(binding?.root)
    }

}
