/*
 * Renders a question-and-answer snapshot bubble through view binding. generateViewBinding inflates
 * the layout, createHolder wires the photo and content listeners and fade animations, and
 * refreshHolder fills the bubble for each message. A question message shows only the question
 * container and scales the right content. An answer message shows only the answer container and
 * scales the left content. Any other message type only gets its time updated.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageQaAnswer
import com.zendator.galnoto.im.beans.message.match.ShsMessageQaQuestion
import databinding.QaSnapshotBubbleBinding

/**
 * 问答消息显示快照
 */
class QaSnapshotBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBindingBubble<QaSnapshotBubbleBinding>(context, messageBubbleProvider) {
    /**
     * Status is dropped, so a status refresh redraws exactly what a normal refresh does.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        refreshHolder(position, message)
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        showMessageTime(binding?.tvTime, message.uuid, message.createTime)
        // Each branch sets both containers, so neither keeps the visibility left by an earlier
        // message shown in the same holder.
        if (message is ShsMessageQaQuestion) {
            binding?.answerContainer?.visibility = View.GONE
            binding?.questionContainer?.visibility = View.VISIBLE
            binding?.tvQuestion?.text = message.content
            addRightScaleAnimatorView(binding?.contentRight)
        } else if (message is ShsMessageQaAnswer) {
            binding?.answerContainer?.visibility = View.VISIBLE
            binding?.questionContainer?.visibility = View.GONE

            binding?.tvAnswer?.text = message.content
            addLeftScaleAnimatorView(binding?.contentLeft)
        }
    }


    /**
     * Reads through the nullable binding, so this is null until the binding exists.
     */
    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    override fun generateViewBinding(parent: ViewGroup): QaSnapshotBubbleBinding {
        // Passing false means parent only supplies layout params, and the inflated root is not
        // attached to it here.
        return QaSnapshotBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setPhotoLongClickListener(binding?.ivPhoto)
        // Content clicks are registered on the answer text and the right content view, not on the
        // question text view.
        setContentClickListener(binding?.tvAnswer, binding?.contentRight)
        setContentLongClickListener(binding?.tvAnswer, binding?.contentRight)
        addAlphaAnimatorView(
            binding?.tvTime,
            binding?.ivPhoto,
            binding?.answerContainer,
            binding?.questionContainer
        )
    }
}
