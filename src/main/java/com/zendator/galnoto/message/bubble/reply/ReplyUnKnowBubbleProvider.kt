/*
 * Binds a reply bubble whose quoted message has an unrecognised type, mirrored into a left layout
 * (direct == 1) and a right layout (any other direct value). generateViewBinding inflates the
 * layout, createHolder wires click, long-click and resend handlers once per holder, and
 * refreshHolder fills the chosen side on each bind before delegating to the base class. The
 * overload taking a status string applies partial updates: send status and receipt, or a revoked
 * quote. The binding getters at the end expose the avatar, name, receipt and link views so the
 * base class can fill them itself.
 */
package com.zendator.galnoto.message.bubble.reply

import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visibleViews
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.tools.MessageUtils

import java.text.ParseException

import listener.SlowClickListener

import databinding.LinkInContentBinding
import databinding.LinkOutContentBinding
import databinding.ReceiptBinding
import databinding.ReplyTextBubbleBinding

/**
 * 未知消息类型的回复消息气泡
 */
class ReplyUnKnowBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageReplyBubble<ReplyTextBubbleBinding>(context, messageBubbleProvider) {

    /**
     * Passing attachToRoot = false returns an unattached root, so the caller stays responsible for
     * adding it to parent.
     */
    override fun generateViewBinding(parent: ViewGroup): ReplyTextBubbleBinding {
        return ReplyTextBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Runs once per holder rather than per bind, so these listeners read the position at click
     * time instead of capturing it.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.photoView)
        setContentClickListener(binding?.leftContent, binding?.rightContent)
        setPhotoLongClickListener(binding?.photoView)
        setContentLongClickListener(binding?.leftContent, binding?.rightContent)
        setResend(binding?.resendView)

        //回复昵称
        binding?.leftNameText?.setOnClickListener(object : SlowClickListener {
            // All four name and unknown-text views send the same "reply_click" key with a null
            // payload; the receiver tells them apart only by the view v.
            override fun onSlowClick(v: View) {
                if (v != null && onMessageCustomClickListener != null) {
                    // The adapter position is read when the click happens, so it follows the item
                    // after inserts or removals above it.
                    onMessageCustomClickListener!!.customClick(
                        "reply_click",
                        v,
                        bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })
        //回复昵称
        binding?.rightNameText?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                if (v != null && onMessageCustomClickListener != null) {
                    onMessageCustomClickListener!!.customClick(
                        "reply_click",
                        v,
                        bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })
        //未知引用
        binding?.leftUnknownText?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                if (v != null && onMessageCustomClickListener != null) {
                    onMessageCustomClickListener!!.customClick(
                        "reply_click",
                        v,
                        bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })
        //未知引用
        binding?.rightUnknownText?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                if (v != null && onMessageCustomClickListener != null) {
                    onMessageCustomClickListener!!.customClick(
                        "reply_click",
                        v,
                        bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })

        // Hands the time, avatar, progress and resend views to the base class through
        // addAlphaAnimatorView, grouped apart from the content views registered during binding.
        addAlphaAnimatorView(
            binding?.timeText,
            binding?.photoView,
            binding?.progressBar,
            binding?.resendView
        )
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Throws ClassCastException if a message that is not a ShsMessageReply is routed to this
        // provider.
        val replyMessage = message as ShsMessageReply
        if (message.direct == 1) {
            binding?.leftContainer?.visibility = View.VISIBLE
            binding?.rightContainer?.visibility = View.GONE
            // Only a Boolean true under "message_local_revoke" counts as revoked; a missing key or
            // a non-Boolean value falls through to the normal reply text.
            if (message.localExtension["message_local_revoke"] is Boolean && message.localExtension["message_local_revoke"] as Boolean) {
                goneViews(binding?.leftUnknownText)
                binding?.leftNameText?.text = "该消息已被撤回"
            } else {
                //消息回复
                binding?.leftNameText?.text =
                    if (replyMessage.uid != null && messageBubbleProvider.teamMember(replyMessage.uid!!) != null) {
                        // A non-empty name gets a full-width colon, so "Ann" becomes "Ann："; an
                        // empty name leaves the label blank rather than showing a bare colon.
                        val name = getName(replyMessage.uid!!)
                        if (name.isNotEmpty()) {
                            "$name："
                        } else {
                            ""
                        }
                    } else {
                        // Used when uid is null or teamMember finds no member for it; the first
                        // argument is 1 on this side and 0 on the right, and a null from defaults
                        // to 1.
                        MessageUtils.repliedMessagePronoun(
                            1,
                            replyMessage.from ?: 1,
                            getGender()
                        )
                    }
                // Shown again here because a recycled holder may still have it hidden from an
                // earlier revoked message.
                visibleViews(binding?.leftUnknownText)
                //未知类型
                binding?.leftUnknownText?.text = "[未知消息类型]"
            }
            // Registers the left content view with the base class on every bind.
            addLeftScaleAnimatorView(binding?.leftContent)
        } else {
            binding?.leftContainer?.visibility = View.GONE
            binding?.rightContainer?.visibility = View.VISIBLE
            // Status, progress/resend state and the read receipt are refreshed only on the
            // right-hand layout.
            val status = message.status
            showStatus(status, binding?.progressBar, binding?.resendView)
            refreshReceipt(position, message)
            if (message.localExtension["message_local_revoke"] is Boolean && message.localExtension["message_local_revoke"] as Boolean) {
                goneViews(binding?.rightUnknownText)
                binding?.rightNameText?.text = "该消息已被撤回"
            } else {
                //消息回复
                binding?.rightNameText?.text =
                    if (replyMessage.uid != null && messageBubbleProvider.teamMember(replyMessage.uid!!) != null) {
                        val name = getName(replyMessage.uid!!)
                        if (name.isNotEmpty()) {
                            "$name："
                        } else {
                            ""
                        }
                    } else {
                        MessageUtils.repliedMessagePronoun(
                            0,
                            replyMessage.from ?: 1,
                            getGender()
                        )
                    }
                visibleViews(binding?.rightUnknownText)
                //未知类型
                binding?.rightUnknownText?.text = "[未知消息类型]"
            }
            addRightScaleAnimatorView(binding?.rightContent)
        }

        // The time row appears only when this message's uuid is in the provider's list; for
        // example, a uuid missing from ["a","b"] hides it.
        if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty() && messageBubbleProvider.showTimeMsgIdList()
                .contains(message.uuid)
        ) {
            //显示时间
            binding?.timeText?.visibility = View.VISIBLE
            // If DateUtils.getMessageTime throws ParseException, the row is hidden instead of
            // showing stale text from a recycled holder.
            try {
                binding?.timeText?.text = DateUtils.getMessageTime(message.createTime)
            } catch (e: ParseException) {
                binding?.timeText?.visibility = View.GONE
            }
        } else {
            binding?.timeText?.visibility = View.GONE
        }

        // Called after this class has set its own views, so the base class runs on a fully bound
        // holder.
        super.refreshHolder(position, message)
    }

    /**
     * Partial refresh driven by a payload string, so only the affected views change instead of
     * rebinding the whole bubble.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            // Only direct == 0 updates here, while the full bind uses the right side for any value
            // other than 1.
            if (message.direct == 0) {
                val messageStatus = message.status
                showStatus(messageStatus, binding?.progressBar, binding?.resendView)
                refreshReceipt(position, message)
            }
        } else if (status == "replied_message_revoke_payload") {
            // This path only applies the revoked state; if the flag is not true, nothing changes,
            // and the quote is not restored.
            if (message.direct == 1) {
                //撤回消息
                if (message.localExtension["message_local_revoke"] is Boolean && message.localExtension["message_local_revoke"] as Boolean) {
                    goneViews(binding?.leftUnknownText)
                    binding?.leftNameText?.text = "该消息已被撤回"
                }
            } else {
                //撤回消息
                if (message.localExtension["message_local_revoke"] is Boolean && message.localExtension["message_local_revoke"] as Boolean) {
                    goneViews(binding?.rightUnknownText)
                    binding?.rightNameText?.text = "该消息已被撤回"
                }
            }
        } else {
            // Any other payload is left to the base class.
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * These accessors hand the base class views from this layout, and each returns null while
     * binding is null.
     */
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.receiptView
    }

    override val tvName: TextView?
        get() {
        return binding?.tvName
    }

    override val ivPhoto: ImageView?
        get() {
        return binding?.photoView
    }

    override fun getLinkInContentBinding(): LinkInContentBinding? {
        return binding?.linkInContent
    }

    override fun getLinkOutContentBinding(): LinkOutContentBinding? {
        return binding?.linkOutContent
    }
}
