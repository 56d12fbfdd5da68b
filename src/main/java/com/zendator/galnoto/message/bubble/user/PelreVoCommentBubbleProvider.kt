/*
 * Renders a user-info comment message as a chat bubble on the left or right side, filling in
 * title, answer, avatar, optional comment text and timestamp. For the right-side layout it also
 * shows send status and read receipt. The base class inflates the binding through
 * generateViewBinding and reads the photo and receipt views through the overridden properties.
 * createHolder wires click, long-click, resend and animation handlers, while refreshHolder rebinds
 * data on each update.
 */
package com.zendator.galnoto.message.bubble.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserInfoComment
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadRectAvatar
import java.text.ParseException
import databinding.LoveTestCommentBinding
import databinding.ReceiptBinding

class PelreVoCommentBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider,
) : MessageReceiptBubble<LoveTestCommentBinding>(context, messageBubbleProvider) {

    /**
     * attachToRoot is false, so the parent container attaches the view itself.
     */
    override fun generateViewBinding(parent: ViewGroup): LoveTestCommentBinding = LoveTestCommentBinding.inflate(
        LayoutInflater.from(context),
        parent,
        false
    )

    override val ivPhoto: ImageView?
        get() = binding?.ivPhoto

    override val receiptBinding: ReceiptBinding?
        get() = binding?.layoutReceipt

    /**
     * The "refresh_status" update only redraws the sending indicator and receipt, and only when
     * direct is 0; for any other direct it does nothing. Every other status string falls through
     * to the base class.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            if (message.direct == 0) {
                showStatus(message.status, binding?.pbSending, binding?.ivResend)
                refreshReceipt(position,message)
            }
        } else {
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * A message that is not a ShsMessageUserInfoComment skips all binding here and only reaches
     * the base class call at the end.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        var comment: TextView? = null
        (message as? ShsMessageUserInfoComment)?.let { commentMsg ->
            // direct 1 uses the left-side views, anything else the right-side ones
            if (message.direct == 1) {
                binding?.groupLeft?.visibility = View.VISIBLE
                binding?.groupRight?.visibility = View.GONE
                // The sending indicator and resend button are hidden on the left side.
                binding?.pbSending?.visibility = View.GONE
                binding?.ivResend?.visibility = View.GONE
                binding?.tvLeftTitle?.text = commentMsg.title
                binding?.tvLeftAnswer?.text = commentMsg.answer
                // The left card shows the current account's own preview avatar, while the right
                // card uses photoUrl() from the base class.
                binding?.ivLeftCardAvatar?.loadRectAvatar(
                    context,
                    AccountRuntimeServices.myProfileStore.get().user.previewAvatar,
                    16.dp(),
                    0
                )
                addLeftScaleAnimatorView(binding?.rlLeftContent, binding?.tvLeftComment)
            } else {
                binding?.groupLeft?.visibility = View.GONE
                binding?.groupRight?.visibility = View.VISIBLE
                showStatus(message.status, binding?.pbSending, binding?.ivResend)
                refreshReceipt(position, message)
                binding?.tvRightTitle?.text = commentMsg.title
                binding?.tvRightAnswer?.text = commentMsg.answer
                binding?.ivRightCardAvatar?.loadRectAvatar(
                    context,
                    photoUrl(),
                    16.dp(),
                    0
                )
                addRightScaleAnimatorView(binding?.rlRightContent, binding?.tvRightComment)

            }
            // An empty comment hides both comment views. Otherwise only the view on the message's
            // side is made visible and filled.
            if (commentMsg.comment.isNotEmpty()) {
                if (message.direct == 1) {
                    binding?.tvLeftComment
                } else {
                    binding?.tvRightComment
                }?.visibility = View.VISIBLE
                if (message.direct == 1) {
                    comment = binding?.tvLeftComment
                } else {
                    comment = binding?.tvRightComment
                }
                comment?.text = commentMsg.comment
            } else {
                binding?.tvLeftComment?.visibility = View.GONE
                binding?.tvRightComment?.visibility = View.GONE
            }

            // The timestamp shows when the provider's list is null or empty, or when it holds this
            // message's uuid. For example, with the list [a, b] and uuid c, the time is hidden.
            if (messageBubbleProvider.showTimeMsgIdList().isNullOrEmpty() || messageBubbleProvider.showTimeMsgIdList()!!
                    .contains(message.uuid)
            ) {
                binding?.tvTime?.visibility = View.VISIBLE
                try {
                    binding?.tvTime?.text = (DateUtils.getMessageTime(message.createTime))
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            } else {
                binding?.tvTime?.visibility = View.GONE
            }

        }
        // Runs for every message, including ones that are not comment messages.
        super.refreshHolder(position, message)
    }


    /**
     * One listener is shared by all four content views. It reports the content-and-comment pair
     * for the side that was pressed, along with the holder's adapter position.
     */
    private fun longClick() {
        val onLongClickListener = View.OnLongClickListener { v ->
            if (v == null || bubbleViewHolderWeakReference == null || bubbleViewHolderWeakReference!!.get() == null || onMessageLongClickListener == null) return@OnLongClickListener false
            if (binding == null) return@OnLongClickListener false
            if (v == binding?.rlLeftContent || v == binding?.tvLeftComment) {
                onMessageLongClickListener!!.msgContentLongClick(
                    this,
                    listOf(binding!!.rlLeftContent, binding!!.tvLeftComment),
                    bubbleViewHolderWeakReference!!.get()!!.adapterPosition
                )
                return@OnLongClickListener true
            }
            if (v == binding?.rlRightContent || v == binding?.tvRightComment) {
                onMessageLongClickListener!!.msgContentLongClick(
                    this,
                    listOf(binding!!.rlRightContent, binding!!.tvRightComment),
                    bubbleViewHolderWeakReference!!.get()!!.adapterPosition
                )
                return@OnLongClickListener true
            }
            // consumed even when the view is none of the content views
            true
        }
        binding?.rlLeftContent?.setOnLongClickListener(onLongClickListener)
        binding?.tvLeftComment?.setOnLongClickListener(onLongClickListener)
        binding?.rlRightContent?.setOnLongClickListener(onLongClickListener)
        binding?.tvRightComment?.setOnLongClickListener(onLongClickListener)
    }

    /**
     * Runs once when the holder is created, so the listeners set here stay in place across later
     * refreshHolder calls.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.rlLeftContent, binding?.rlRightContent)
        setPhotoLongClickListener(binding?.ivPhoto)
        longClick()
        setResend(binding?.ivResend)
        addAlphaAnimatorView(binding?.tvTime, binding?.ivPhoto, binding?.pbSending, binding?.ivResend)
    }
}
