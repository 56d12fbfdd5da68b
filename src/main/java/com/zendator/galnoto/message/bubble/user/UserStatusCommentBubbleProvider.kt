/*
 * Binds a status-comment message to a two-sided bubble layout: messages with direct 1 fill the
 * left group, and all others fill the right group along with send status, resend and receipt.
 * createHolder wires photo, content, resend and fade handling once per holder, and refreshHolder
 * fills the icon, description, comment and time each time a position is bound before calling the
 * base refresh. A partial refresh with the "refresh_status" payload updates only the status and
 * receipt of messages with direct 0. Long presses on either side pass that side's content and
 * comment views, with the holder's adapter position, to the shared message long-click listener.
 */
package com.zendator.galnoto.message.bubble.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.status.ShsMessageStatusComment
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import databinding.ReceiptBinding
import ra.UserStatusCommentBinding
import java.text.ParseException

class UserStatusCommentBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageReceiptBubble<UserStatusCommentBinding>(context, messageBubbleProvider) {
    /**
     * Registers listeners on the binding's views, so the binding must already be inflated;
     * otherwise every null-safe call here does nothing.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentLongClickListener(binding?.clLeftContent, binding?.clRightContent)
        setPhotoLongClickListener(binding?.ivPhoto)
        // Attaches the listener built in longClick to both content containers and both comment
        // views.
        longClick()
        setResend(binding?.ivResend)
        addAlphaAnimatorView(binding?.tvTime, binding?.ivPhoto, binding?.progressBar, binding?.ivResend)
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessageStatusComment) {
            val icon = message.icon
            // haveIcon is true when the icon is null or empty, and then the default icon shows and
            // the text icon hides. For example, an icon of "" shows leftDefaultIcon, hides
            // tvLeftIcon and leaves its text unset.
            val haveIcon = icon == null || icon.isEmpty()
            // Direct 1 uses the left group and hides progress and resend, which only the right
            // side shows.
            if (message.direct == 1) {
                binding?.groupLeft?.visibility = View.VISIBLE
                binding?.groupRight?.visibility = View.GONE
                binding?.progressBar?.visibility = View.GONE
                binding?.ivResend?.visibility = View.GONE
                binding?.leftDefaultIcon.visibleOrGone(haveIcon)
                binding?.tvLeftIcon.visibleOrGone(!haveIcon)
                if (!haveIcon) binding?.tvLeftIcon?.text = message.icon
                binding?.tvLeftDesc?.text = message.desc
                addLeftScaleAnimatorView(binding?.clLeftContent, binding?.tvLeftComment)
            } else {
                binding?.groupLeft?.visibility = View.GONE
                binding?.groupRight?.visibility = View.VISIBLE
                // The right side shows the send status and receipt, which the partial
                // "refresh_status" refresh below updates again later.
                showStatus(message.status, binding?.progressBar, binding?.ivResend)
                refreshReceipt(position, message)
                binding?.rightDefaultIcon.visibleOrGone(haveIcon)
                binding?.tvRightIcon.visibleOrGone(!haveIcon)
                if (!haveIcon) binding?.tvRightIcon?.text = message.icon
                binding?.tvRightDesc?.text = message.desc
                addRightScaleAnimatorView(binding?.clRightContent, binding?.tvRightComment)
            }
            // Only a non-empty comment makes a comment view visible and sets its text; an empty
            // comment hides the view and clears its text.
            if (message.comment.isNotEmpty()) {
                // Direct picks the comment view again: 1 gives tvLeftComment and any other value
                // gives tvRightComment, matching the group shown above.
                val commentView: TextView? = if (message.direct == 1) binding?.tvLeftComment else binding?.tvRightComment
                commentView?.visibility = View.VISIBLE
                val textView: TextView? = if (message.direct == 1) binding?.tvLeftComment else binding?.tvRightComment
                textView?.text = message.comment
            } else {
                val commentView: TextView? = if (message.direct == 1) binding?.tvLeftComment else binding?.tvRightComment
                commentView?.visibility = View.GONE
                // Clearing the text keeps a view last bound to another message from holding on to
                // that message's comment.
                commentView?.text = ""
            }
            // The time is shown when no list is given or this message is in it
            val list = messageBubbleProvider.showTimeMsgIdList()
            if (list.isNullOrEmpty() || messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
                binding?.tvTime?.visibility = View.VISIBLE
                // If DateUtils cannot parse createTime, it throws ParseException, and the time
                // view is hidden instead of showing text from an earlier bind.
                try {
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            } else {
                binding?.tvTime?.visibility = View.GONE
            }
        }
        // Runs for every message, including those that are not ShsMessageStatusComment, which skip
        // all the binding above.
        super.refreshHolder(position, message)
    }

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        // Only this payload is handled here, and only for direct 0 messages; every other payload
        // goes to the base class.
        if (status == "refresh_status") {
            if (message.direct == 0) {
                showStatus(message.status, binding?.progressBar, binding?.ivResend)
                refreshReceipt(position, message)
            }
        } else super.refreshHolder(position, message, status)
    }

    override fun generateViewBinding(parent: ViewGroup): UserStatusCommentBinding {
        // Inflated without attaching to the parent, so the caller attaches the root view.
        return UserStatusCommentBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.receipt
    }

    private fun longClick() {
        val onLongClickListener = View.OnLongClickListener { v ->
            if (v == null || bubbleViewHolderWeakReference == null || bubbleViewHolderWeakReference!!.get() == null || onMessageLongClickListener == null || binding == null) {
                return@OnLongClickListener false
            }
            if (v == binding?.clLeftContent || v == binding?.tvLeftComment) {
                // Both left views are passed so the listener treats the whole left bubble as one,
                // and the position is read from the weakly held view holder at the time of the
                // press.
                onMessageLongClickListener!!.msgContentLongClick(this@UserStatusCommentBubbleProvider, listOf<View>(binding!!.clLeftContent, binding!!.tvLeftComment), bubbleViewHolderWeakReference!!.get()!!.adapterPosition)
                return@OnLongClickListener true
            } else if (v == binding?.clRightContent || v == binding?.tvRightComment) {
                onMessageLongClickListener!!.msgContentLongClick(this@UserStatusCommentBubbleProvider, listOf<View>(binding!!.clRightContent, binding!!.tvRightComment), bubbleViewHolderWeakReference!!.get()!!.adapterPosition)
                return@OnLongClickListener true
            }
            // Any other view still consumes the long press without notifying the listener.
            true
        }
        binding?.clLeftContent?.setOnLongClickListener(onLongClickListener)
        binding?.tvLeftComment?.setOnLongClickListener(onLongClickListener)
        binding?.clRightContent?.setOnLongClickListener(onLongClickListener)
        binding?.tvRightComment?.setOnLongClickListener(onLongClickListener)
    }
}
