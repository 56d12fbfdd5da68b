/*
 * Shows a plain text chat message in a bubble with a left side for received messages and a right
 * side for sent ones. createHolder wires click, long-click, resend and animation hooks on the
 * binding, and restyles the bubble in a PelnoVel table chat. refreshHolder then fills in the side,
 * send status, receipt, optional timestamp and check-in strip for each message before calling the
 * parent. The status overload lets a partial update touch only the send status or the check-in
 * strip. The overridden view properties give the base class parts of the same binding.
 */
package com.zendator.galnoto.message.bubble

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
import com.zendator.galnoto.message.bubble.link.MessageLinkBubble

import java.text.ParseException

import ra.PelnoVelCheckInBinding
import databinding.ReceiptBinding
import ra.TextBubbleBinding

class TextBubbleProvider(
    context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageLinkBubble<TextBubbleBinding>(context, messageBubbleProvider) {

    /**
     * Direction 1 fills the left side and any other value fills the right side. Each branch hides
     * the opposite layout, so a reused holder does not keep the other side visible. Only the right
     * side shows send status and receipt.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        val viewBinding = binding
        if (message.direct == 1) {
            viewBinding?.leftLayout?.visibility = View.VISIBLE
            viewBinding?.rightLayout?.visibility = View.GONE
            viewBinding?.leftContent?.text = message.content
            addLeftScaleAnimatorView(viewBinding?.leftBubble)
        } else {
            viewBinding?.leftLayout?.visibility = View.GONE
            viewBinding?.rightLayout?.visibility = View.VISIBLE
            val status = message.status
            showStatus(status, viewBinding?.progressBar, viewBinding?.resend)
            refreshReceipt(position, message)
            viewBinding?.rightContent?.text = message.content
            // The right side animates rightContent, while the left side animates the whole
            // leftBubble.
            addRightScaleAnimatorView(viewBinding?.rightContent)
        }

        // The timestamp appears only when the message uuid is in showTimeMsgIdList. Every other
        // message hides it, which also clears a time left over from an earlier bind.
        if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty() && messageBubbleProvider.showTimeMsgIdList().contains(
                message.uuid
            )
        ) {
            viewBinding?.timeView?.visibility = View.VISIBLE
            try {
                viewBinding?.timeView?.text = DateUtils.getMessageTime(message.createTime)
            } catch (pe: ParseException) {
                // If createTime cannot be parsed, the time row is hidden rather than left with old
                // text.
                viewBinding?.timeView?.visibility = View.GONE
            }
        } else {
            viewBinding?.timeView?.visibility = View.GONE
        }
        refreshGroupSenderName(message)
        // The parent refresh runs last, after every view of this bubble has been set.
        super.refreshHolder(position, message)
    }

    /**
     * Every view comes from the current binding, so each call passes null views while binding is
     * unset.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.photo)
        setContentClickListener(binding?.leftContent, binding?.rightContent)
        setPhotoLongClickListener(binding?.photo)
        setContentLongClickListener(binding?.leftContent, binding?.rightContent)
        setResend(binding?.resend)
        addAlphaAnimatorView(binding?.timeView, binding?.photo, binding?.progressBar, binding?.resend)
        if (messageBubbleProvider.isPelnoVelTableChat()) {
            applyPelnoVelTableChatBubbleUi(
                context,
                binding?.photo,
                binding?.leftBubble,
                binding?.pelnoVelCheckIn?.root,
                binding?.pelnoVelCheckIn?.nameView,
                binding?.leftContent,
                binding?.rightContent,
            )
        }
    }

    /**
     * The status string picks a partial update. refresh_status redraws progress, resend and
     * receipt, but only for direction 0, so it does nothing for a received message.
     * refresh_blind_box_check_in_status redraws only the check-in strip. Any other string goes to
     * the parent.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if ("refresh_status" == status) {
            if (message.direct == 0) {
                val messageStatus = message.status
                showStatus(messageStatus, binding?.progressBar, binding?.resend)
                refreshReceipt(position, message)
            }
        } else if ("refresh_blind_box_check_in_status" == status) {
            refreshGroupSenderName(message)
        }else super.refreshHolder(position, message, status)
    }

    /**
     * 刷新群聊消息头上的群成员名称
     */
    private fun refreshGroupSenderName(message: ShsMessage) {
        val pelnoVelCheckInBinding: PelnoVelCheckInBinding = binding?.pelnoVelCheckIn ?: return
        // The strip shows only for a direction 1 message with sessionType 2 whose name view is
        // already visible. For example, a received message with sessionType 1 hides both the strip
        // and tableChatLayout.
        val isSignedIn = message.direct == 1 && message.sessionType == 2 && pelnoVelCheckInBinding.nameView.visibility == View.VISIBLE
        if (isSignedIn) {
            pelnoVelCheckInBinding.root.visible()
            bindPelnoVelCheckInStatus(
                pelnoVelCheckInBinding,
                context,
                messageBubbleProvider.pelnoVelTableMateSigned(message.fromId)
            )
        } else {
            pelnoVelCheckInBinding.root.gone()
            pelnoVelCheckInBinding.tableChatLayout.root.gone()
        }
    }

    override fun generateViewBinding(parent: ViewGroup): TextBubbleBinding {
        return TextBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * These properties give the base class views from this binding, and each returns null while
     * binding is null.
     */
    override val inContentView: TextView?
        get() = if (binding == null) null else binding!!.leftContent

    override val receiptBinding: ReceiptBinding?
        get() = if (binding == null) null else binding!!.receipt

    override val ivPhoto: ImageView?
        get() = if (binding == null) null else binding!!.photo

    override val outContentView: TextView?
        get() = if (binding == null) null else binding!!.rightContent

    override val tvName: TextView?
        get() = binding?.pelnoVelCheckIn?.nameView

    /**
     * In a table chat the avatar size comes from a fixed dimension resource instead of the
     * parent's default.
     */
    override fun photoImageSize(): Int {
        return if (messageBubbleProvider.isPelnoVelTableChat()) {
            context.resources.getDimensionPixelSize(2131165782)
        } else super.photoImageSize()
    }
}
