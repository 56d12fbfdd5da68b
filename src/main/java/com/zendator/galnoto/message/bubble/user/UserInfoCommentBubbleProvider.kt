/*
 * Renders a chat bubble for a user-info comment message, showing either the left (received) or
 * right (sent) half of one layout depending on the message's direct flag. refreshHolder fills the
 * side's title, icon, card list, optional comment text and time label, then defers to the base
 * class. The status overload only refreshes send state and receipt for sent messages. createHolder
 * attaches photo, content, long-click, resend and animation handlers, and longClick routes long
 * presses on either side to the shared listener together with the adapter position. The binding is
 * always read through nullable access, so any call does nothing to views when no binding exists.
 */
package com.zendator.galnoto.message.bubble.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserInfoComment
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble

import databinding.ReceiptBinding
import ra.UserInfoCommentBubbleBinding

import java.text.ParseException

/**
 *   描述:用户信息评论消息气泡
 */
class UserInfoCommentBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageReceiptBubble<UserInfoCommentBubbleBinding>(context,messageBubbleProvider) {




    /**
     * Only ShsMessageUserInfoComment messages are filled in here; any other message type goes
     * straight to the super call at the end.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessageUserInfoComment){
            // A direct value of 1 is treated as received and shows the left group; every other
            // value, including 0, takes the sent branch.
            if (message.direct == 1) { //接收的
                binding?.leftGroup?.visibility = View.VISIBLE
                binding?.rightGroup?.visibility = View.GONE
                // Progress and resend are hidden on received bubbles because send status is only
                // shown on the sender's side.
                binding?.progressBar?.visibility = View.GONE
                binding?.resend?.visibility = View.GONE
                val comment = message as ShsMessageUserInfoComment

                // The title alone picks the icon: an exact match selects the love drawable, and
                // every other title, including an empty one, selects the question drawable.
                if ("好友说我" == comment.title){
                    val drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_love
                    )
                    // If the drawable cannot be loaded, nothing is set, so the title keeps
                    // whatever compound drawable the view already had.
                    if (drawable != null) {
                        //setCompoundDrawables 不会自动设置 bounds，需先手动设置
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        binding?.leftTitle?.setCompoundDrawables(
                            drawable,
                            null,
                            null,
                            null
                        )
                    }
                } else {
                    val drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_question
                    )
                    if (drawable != null) {
                        //setCompoundDrawables 不会自动设置 bounds，需先手动设置
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        binding?.leftTitle?.setCompoundDrawables(
                            drawable,
                            null,
                            null,
                            null
                        )
                    }
                }

                binding?.leftTitle?.text = comment.title
                // comment.list is handed to the left card view unchanged.
                binding?.leftCardView?.setShowArray(comment.list)
                addLeftScaleAnimatorView(binding?.leftLayout, binding?.leftContent)
            } else {
                binding?.leftGroup?.visibility = View.GONE
                binding?.rightGroup?.visibility = View.VISIBLE
                // Sent bubbles show progress or resend according to the message status, and the
                // receipt for this position is refreshed.
                showStatus(message.status, binding?.progressBar, binding?.resend)
                refreshReceipt(position, message)
                val comment = message as ShsMessageUserInfoComment
                if ("好友说我" == comment.title){
                    val drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_love
                    )
                    if (drawable != null) {
                        //setCompoundDrawables 不会自动设置 bounds，需先手动设置
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        binding?.rightTitle?.setCompoundDrawables(
                            drawable,
                            null,
                            null,
                            null
                        )
                    }
                } else {
                    val drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_question
                    )
                    if (drawable != null) {
                        //setCompoundDrawables 不会自动设置 bounds，需先手动设置
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        binding?.rightTitle?.setCompoundDrawables(
                            drawable,
                            null,
                            null,
                            null
                        )
                    }
                }

                binding?.rightTitle?.text = comment.title
                binding?.rightCardView?.setShowArray(comment.list)
                addRightScaleAnimatorView(binding?.rightLayout, binding?.rightContent)
            }
            val comment = message as ShsMessageUserInfoComment
            // The comment text is shown only when non-empty; otherwise the content view on the
            // active side is hidden. For example, a received message with an empty comment hides
            // leftContent and leaves rightContent untouched.
            if (comment.comment.isNotEmpty()) {
                (if (message.direct == 1) binding?.leftContent else binding?.rightContent)?.visibility =
                    View.VISIBLE
                (if (message.direct == 1) binding?.leftContent else binding?.rightContent)?.text =
                    comment.comment
            } else {
                (if (message.direct == 1) binding?.leftContent else binding?.rightContent)?.visibility =
                    View.GONE
            }

            // The time label is hidden only when the provider's id list is non-empty and lacks
            // this uuid; a null or empty list shows the time on every message. With ids [a, b],
            // message c hides its time while message a shows it.
            if (!messageBubbleProvider.showTimeMsgIdList().isNullOrEmpty() && !messageBubbleProvider.showTimeMsgIdList()
                    .contains(message.uuid)
            ) {
                binding?.timeText?.visibility = View.GONE
            } else {
                binding?.timeText?.visibility = View.VISIBLE
                try {
                    binding?.timeText?.text =
                        DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    // A createTime that fails to parse hides the label instead of leaving text
                    // from an earlier bind.
                    binding?.timeText?.visibility = View.GONE
                }
            }
        }
        // The base refresh runs for every message, after this class has filled its views.
        super.refreshHolder(position, message)
    }

    /**
     * attachToParent is false, so the parent only supplies layout parameters and the view is not
     * added to it here.
     */
    override fun generateViewBinding(parent: ViewGroup): UserInfoCommentBubbleBinding {
        return UserInfoCommentBubbleBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }


    /**
     * For "refresh_status", only messages with direct equal to 0 are updated, and other direct
     * values do nothing; any other status key is passed to the base class.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        when (status) {
            "refresh_status" -> if (message.direct == 0) {
                showStatus(message.status, binding?.progressBar, binding?.resend)
                refreshReceipt(position, message)
            }
            else -> super.refreshHolder(position, message, status)
        }
    }




    private fun longClick() {
        val onLongClickListener = View.OnLongClickListener {
            // The press is consumed only when the view, the holder reference and its target, the
            // listener and the binding are all present; otherwise false is returned so the press
            // is not consumed.
            if (null != it && null != bubbleViewHolderWeakReference && bubbleViewHolderWeakReference!!.get() != null
                && null != onMessageLongClickListener && binding != null
            ) {
                // Both views of the pressed side are passed together, and the position comes from
                // the weakly held holder cast to MessageAdapter.BubbleViewHolder.
                if (it == binding?.leftLayout || it == binding?.leftContent) {
                    onMessageLongClickListener!!.msgContentLongClick(
                        this@UserInfoCommentBubbleProvider,
                        listOf(
                            binding!!.leftLayout,
                            binding!!.leftContent
                        ),
                        (bubbleViewHolderWeakReference!!.get()!! as MessageAdapter.BubbleViewHolder).adapterPosition
                    )
                } else if (it == binding?.rightLayout || it == binding?.rightContent) {
                    onMessageLongClickListener!!.msgContentLongClick(
                        this@UserInfoCommentBubbleProvider,
                        listOf(
                            binding!!.rightLayout,
                            binding!!.rightContent
                        ),
                        (bubbleViewHolderWeakReference!!.get()!! as MessageAdapter.BubbleViewHolder).adapterPosition
                    )
                }
                // True is returned once the checks pass, even if the pressed view matched neither
                // side.
                return@OnLongClickListener true
            }
            false
        }
        // One listener instance serves all four views and tells them apart by identity.
        binding?.leftLayout?.setOnLongClickListener(onLongClickListener)
        binding?.leftContent?.setOnLongClickListener(onLongClickListener)
        binding?.rightLayout?.setOnLongClickListener(onLongClickListener)
        binding?.rightContent?.setOnLongClickListener(onLongClickListener)

    }

    /**
     * Every handler is attached to views taken from the binding, so this relies on the binding
     * already existing; with a null binding each setter receives null.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.photo)
        setContentClickListener(
            binding?.leftLayout,
            binding?.rightLayout
        )
        setPhotoLongClickListener(binding?.photo)
        longClick()
        setResend(binding?.resend)
        addAlphaAnimatorView(binding?.timeText, binding?.photo, binding?.progressBar, binding?.resend)

    }

    /**
     * Exposes the avatar view from the binding, or null when there is no binding.
     */
    override val ivPhoto: ImageView?
        get() {
        return binding?.photo
    }

    /**
     * Supplies this layout's receipt sub-binding to the base class, or null when there is no
     * binding.
     */
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.receipt
    }
}
