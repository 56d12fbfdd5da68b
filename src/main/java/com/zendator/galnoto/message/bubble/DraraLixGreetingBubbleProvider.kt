/*
 * Shows a greeting message bubble with its text, an optional time, and a consultant button that
 * reports AI_MATCHMAKING_CONSULTANT through the custom-click listener. createHolder wires the
 * button and the animations once, and refreshHolder fills in the time and text for each bound
 * message.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.adapter.MessageAdapter
import listener.SlowClickListener
import databinding.AiMatchmakingGreetingBinding

class DraraLixGreetingBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageBindingBubble<AiMatchmakingGreetingBinding?>(context, messageBubbleProvider) {
    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    /**
     * Left empty, so the photo view is never bound from the message.
     */
    override fun bindPhoto(message: ShsMessage) {
    }

    override fun createHolder(root: View) {
        binding?.btnConsultant?.setOnClickListener(SlowClickListener { v->
            if (onMessageCustomClickListener != null) {
                onMessageCustomClickListener!!.customClick(
                    AI_MATCHMAKING_CONSULTANT, v,
                    (bubbleViewHolderWeakReference?.get() as MessageAdapter.BubbleViewHolder?)?.bindingAdapterPosition ?: 0,
                    null
                )
            }
        })

        // The time and button fade with alpha, while the content text gets the left-scale
        // animation.
        addAlphaAnimatorView(binding?.tvTime, binding?.btnConsultant)
        addLeftScaleAnimatorView(binding?.tvContent)
    }

    override fun generateViewBinding(parent: ViewGroup): AiMatchmakingGreetingBinding {
        return AiMatchmakingGreetingBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // The base class decides whether to show or hide the time, keyed by the message uuid.
        this.showMessageTime(binding?.tvTime, message.uuid, message.createTime)
        binding?.tvContent?.setText(message.content)
    }

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    companion object {
        /**
         * 消息点击事件
         */
        const val AI_MATCHMAKING_CONSULTANT: String = "ai_matchmaking_consultant"
    }
}
