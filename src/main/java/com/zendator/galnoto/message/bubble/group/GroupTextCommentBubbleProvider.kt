/*
 * Binds group comment messages into a chat bubble: a message with direct == 1 fills the left-hand
 * views, and any other message fills the right-hand views with send status and receipt. The
 * two-argument refreshHolder does a full bind. The three-argument overload applies a partial
 * update chosen by a status string. createHolder wires the click, long-click and resend listeners
 * once onto the binding made by generateViewBinding, and every later refresh writes into that same
 * binding held by the base class.
 */
package com.zendator.galnoto.message.bubble.group

import com.zendator.library.tools.extension.goneViews
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupComment
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import com.zendator.galnoto.tools.ext.getPixelSize
import databinding.GroupTextCommentBinding
import databinding.ReceiptBinding
import java.text.ParseException

/**
 * The layout and the receipt views come from this class's overrides, while the binding, status
 * display, receipt refresh, animators and listener fields come from the MessageReceiptBubble base.
 */
class GroupTextCommentBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageReceiptBubble<GroupTextCommentBinding>(context, messageBubbleProvider) {

    /**
     * Full bind for a reused holder, so every view state that another message may have changed is
     * set again here. Messages that are not ShsMessageGroupComment skip straight to super.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessageGroupComment) {
            // Only direct == 1 counts as received; 0 or any other value takes the sending branch.
            if (message.direct == 1) { //接收
                binding?.leftGroup?.visibility = View.VISIBLE
                binding?.rightGroup?.visibility = View.GONE
                binding?.pbSending?.visibility = View.GONE
                binding?.ivResend?.visibility = View.GONE
                addLeftScaleAnimatorView(binding?.llLeftContent, binding?.tvLeftComment)
            } else { //发送
                binding?.leftGroup?.visibility = View.GONE
                binding?.rightGroup?.visibility = View.VISIBLE
                val status = message.status
                showStatus(status, binding?.pbSending, binding?.ivResend)
                // Receipts are refreshed only for outgoing messages; the received branch never
                // touches them.
                refreshReceipt(position, message)
                addRightScaleAnimatorView(binding?.llRightContent, binding?.tvRightComment)
            }

            // When the message's group id is in the deleted-group list, the title and text are
            // hidden and the bubble shows the invalid-group background, icon and hint at a fixed
            // 76dp height. Otherwise a reused bubble drops that look (the layout has no background
            // and wraps its height) and the title and text are filled in.
            if (GalnoToApplication.getAppRunCache().groupCache.groupDeleteIdList.contains(message.gid)) {
                if (message.direct == 1) { //接收
                    binding?.llLeftContent?.setBackgroundResource(R.drawable.rc_ic_bubble_left_group_invalid)
                    goneViews(binding?.tvLeftTitle)
                    goneViews(binding?.tvLeftText)
                    (binding?.llLeftContent?.layoutParams as? ConstraintLayout.LayoutParams)?.height = getPixelSize(R.dimen.dp_76).toInt()
                    visibleViews(binding?.ivLeftGroupInvalid, binding?.leftGroupInvalidHint)
                } else { //发送
                    binding?.llRightContent?.setBackgroundResource(R.drawable.rc_ic_bubble_right_group_invalid)
                    goneViews(binding?.tvRightTitle)
                    goneViews(binding?.tvRightText)
                    (binding?.llRightContent?.layoutParams as? ConstraintLayout.LayoutParams)?.height = getPixelSize(R.dimen.dp_76).toInt()
                    visibleViews(binding?.ivRightGroupInvalid, binding?.rightGroupInvalidHint)
                }

            } else {
                //群通知标题和内容
                if (message.direct == 1) {
                    binding?.llLeftContent?.setBackgroundResource(0)
                    visibleViews(binding?.tvLeftTitle, binding?.tvLeftText)
                    (binding?.llLeftContent?.layoutParams as? ConstraintLayout.LayoutParams)?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    goneViews(binding?.ivLeftGroupInvalid, binding?.leftGroupInvalidHint)
                    binding?.tvLeftTitle?.text = message.title
                    binding?.tvLeftText?.text = message.text
                } else {
                    binding?.llRightContent?.setBackgroundResource(0)
                    visibleViews(binding?.tvRightTitle, binding?.tvRightText)
                    (binding?.llRightContent?.layoutParams as? ConstraintLayout.LayoutParams)?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    goneViews(binding?.ivRightGroupInvalid, binding?.rightGroupInvalidHint)
                    binding?.tvRightTitle?.text = message.title
                    binding?.tvRightText?.text = message.text
                }
            }

            //评论内容
            if (message.comment.length > 0) {
                val commentView = if (message.direct == 1) binding?.tvLeftComment else binding?.tvRightComment
                commentView?.visibility = View.VISIBLE
                commentView?.text = message.comment
            } else {
                binding?.tvLeftComment?.visibility = View.GONE
                binding?.tvRightComment?.visibility = View.GONE
            }

            // An empty list means every message shows its time. Otherwise only listed uuids do:
            // with the list {a, b}, message b shows its time and message c hides it.
            if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty() && !messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
                binding?.tvTime?.visibility = View.GONE
            } else {
                binding?.tvTime?.visibility = View.VISIBLE
                // If the create time cannot be parsed, the time row is hidden instead of being
                // left showing text from an earlier message.
                try {
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            }
        }
        // Runs for every message type, after this class's own binding.
        super.refreshHolder(position, message)
    }

    override fun generateViewBinding(parent: ViewGroup): GroupTextCommentBinding {
        // attachToRoot is false, so the caller decides when the root is added to parent.
        return GroupTextCommentBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Partial update chosen by a status string; unknown strings go to the base class.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            // Only direct == 0 is redrawn here, so a sent message with any other non-1 direction
            // gets no status update on this path.
            if (message.direct == 0) {
                val newStatus = message.status
                showStatus(newStatus, binding?.pbSending, binding?.ivResend)
                refreshReceipt(position, message)
            }
        } else if (status == "message_group_delete") {
            if (message.direct == 1) { //接收
                binding?.llLeftContent?.setBackgroundResource(R.drawable.rc_ic_bubble_left_group_invalid)
                goneViews(binding?.tvLeftTitle)
                goneViews(binding?.tvLeftText)
                (binding?.llLeftContent?.layoutParams as? ConstraintLayout.LayoutParams)?.height = getPixelSize(R.dimen.dp_76).toInt()
                visibleViews(binding?.ivLeftGroupInvalid, binding?.leftGroupInvalidHint)
            } else { //发送
                binding?.llRightContent?.setBackgroundResource(R.drawable.rc_ic_bubble_right_group_invalid)
                goneViews(binding?.tvRightTitle)
                goneViews(binding?.tvRightText)
                (binding?.llRightContent?.layoutParams as? ConstraintLayout.LayoutParams)?.height = getPixelSize(R.dimen.dp_76).toInt()
                visibleViews(binding?.ivRightGroupInvalid, binding?.rightGroupInvalidHint)
            }
        } else {
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * Builds one listener that is shared by the four content and comment views.
     */
    private fun longClick() {
        val longClickListener = View.OnLongClickListener { v ->
            if (v == null || bubbleViewHolderWeakReference == null || bubbleViewHolderWeakReference!!.get() == null || onMessageLongClickListener == null || binding == null) {
                return@OnLongClickListener false
            }
            if (v === binding?.llLeftContent || v === binding?.tvLeftComment) {
                // The content view and the comment view on the same side are passed together, so a
                // long press on either one reports both views with the holder's current adapter
                // position.
                onMessageLongClickListener!!.msgContentLongClick(this@GroupTextCommentBubbleProvider, listOf(binding!!.llLeftContent, binding!!.tvLeftComment), (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder).adapterPosition)
                return@OnLongClickListener true
            }
            if (v === binding?.llRightContent || v === binding?.tvRightComment) {
                onMessageLongClickListener!!.msgContentLongClick(this@GroupTextCommentBubbleProvider, listOf(binding!!.llRightContent, binding!!.tvRightComment), (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder).adapterPosition)
                return@OnLongClickListener true
            }
            // Any other view that carries this listener still consumes the long press.
            true
        }
        binding?.llLeftContent?.setOnLongClickListener(longClickListener)
        binding?.tvLeftComment?.setOnLongClickListener(longClickListener)
        binding?.llRightContent?.setOnLongClickListener(longClickListener)
        binding?.tvRightComment?.setOnLongClickListener(longClickListener)
    }

    /**
     * Runs once per inflated holder, so the listeners set here stay attached through later
     * refreshHolder calls.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.llLeftContent, binding?.llRightContent)
        setPhotoLongClickListener(binding?.ivPhoto)
        // Sets long-click listeners on the content views that setContentClickListener has just
        // given click listeners.
        longClick();
        setResend(binding?.ivResend)
        // The time, avatar, progress and resend views get the alpha animator, while the bubble
        // bodies get scale animators during refreshHolder.
        addAlphaAnimatorView(binding?.tvTime, binding?.ivPhoto, binding?.pbSending, binding?.ivResend)
    }

    /**
     * Hands the avatar view from this layout to the base class.
     */
    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    /**
     * Gives the base class the receipt views that are part of this layout.
     */
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.receipt
    }

}
