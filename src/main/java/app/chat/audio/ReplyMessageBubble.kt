/*
 * Binds a reply-type chat message into a card layout that has two alternative halves: one for
 * messages with direct == 1 and one for every other direction. bindMessage builds the quoted text
 * from the reply subtype, fills the visible half's sender label and quote, or shows a recalled
 * notice, then sets the optional timestamp before handing off to the parent bubble.
 * onStatusChanged lets callers update only the send status or the recalled state without a full
 * rebind. inflateViews wires the click targets once, and the part getters expose sub-bindings of
 * the same inflated card.
 */
package app.chat.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.binding.AvatarItemBinding2
import app.binding.HeaderBinding
import app.binding.StatsTextBinding
import app.binding.ProfileHeaderBinding4
import app.binding.ProgressCardBinding2
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.view3.gone
import app.view3.visibleAll
import app.view3.goneAll
import app.view3.visible
import chat.bubble.MessageBubble.MessageBubbleProvider
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyLikePlace
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyLocation
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyText
import com.zendator.galnoto.tools.ChatHelper
import java.text.ParseException

/**
 * 回复消息气泡
 */
class ReplyMessageBubble(context: Context, messageBubbleProvider: MessageBubbleProvider) :
    ReplyUrlBubble<ProgressCardBinding2>(context, messageBubbleProvider) {


    /**
     * Runs against the already created binding. Each of the four quote or label views reports the
     * same "reply_click" action with a null payload, so taps behave alike on either half. If
     * eventListener is null, a tap does nothing.
     */
    override fun inflateViews(root: View) {
        setClickView(binding?.avatarImage)
        setClickListeners(binding?.topPanel, binding?.bottomPanel)
        setLongClickView(binding?.avatarImage)
        setLongClickListeners(binding?.topPanel, binding?.bottomPanel)
        setResendClickView(binding?.badgeImage)
        // 点击引用内容
        binding?.captionText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // The adapter position is read at click time, not at bind time, so it follows
                    // the holder's current position.
                    eventListener?.onItemAction(
                        "reply_click",
                        v,
                        viewHolder!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })
        // nameText and countText are the other-direction counterparts of captionText and timeText:
        // sender label and quote respectively.
        binding?.nameText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    eventListener?.onItemAction(
                        "reply_click",
                        v,
                        viewHolder!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })
        binding?.timeText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    eventListener?.onItemAction(
                        "reply_click",
                        v,
                        viewHolder!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })
        binding?.countText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    eventListener?.onItemAction(
                        "reply_click",
                        v,
                        viewHolder!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })
        trackClickViews(
            binding?.statusText, binding?.avatarImage,
            binding?.progressBar,
            binding?.badgeImage
        )
    }

    /**
     * Supplies the avatar and the title view to the parent bubble. emojiTitle is used as the name
     * view.
     */
    override fun getPhotoView(): ImageView? {
        return binding?.avatarImage
    }

    override fun getNameView(): TextView? {
        return binding?.emojiTitle
    }

    /**
     * These three getters return sub-bindings of the inflated card. They are null while binding is
     * null.
     */
    override fun createBinding(): StatsTextBinding? {
        return binding?.footerPart
    }

    override fun createSelfBinding(): AvatarItemBinding2? {
        return binding?.headerPart
    }

    override fun createOtherBinding(): ProfileHeaderBinding4? {
        return binding?.bodyPart
    }

    /**
     * Passing false leaves attaching to the caller, while the parent still supplies layout params.
     */
    override fun createBinding(parent: ViewGroup): ProgressCardBinding2 {
        return ProgressCardBinding2.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        // Callers must pass a ShsMessageReply. Any other ShsMessage makes this cast throw.
        val messageReply = message as ShsMessageReply
        // 消息内容
        var content = ""
        if (messageReply is ShsMessageReplyText) {
            content = messageReply.text
        } else if (messageReply is ShsMessageReplyLocation) {
            content = "[位置] " + messageReply.name
        } else if (messageReply is ShsMessageReplyLikePlace) {
            content = "[位置] " + messageReply.comment
        }
        // 消息方向
        if (message.direct == 1) {
            binding?.contentFrame?.visibility = View.VISIBLE
            binding?.actionRow?.visibility = View.GONE
            // 撤回消息
            if (message.localExtension["message_local_revoke"] is Boolean &&
                message.localExtension["message_local_revoke"] as Boolean
            ) {
                goneAll(binding?.timeText)
                binding?.captionText?.text = "该消息已被撤回"
            } else {
                // 发送者名称
                if (messageReply.uid != null && bubbleProvider.getTeamMember(messageReply.uid) != null) {
                    val displayName = getDisplayName(messageReply.uid)
                    binding?.captionText?.text =
                        if (displayName.isNotEmpty()) ("$displayName：") else ""
                } else {
                    binding?.captionText?.text = ChatHelper.getCombinedLabel(
                        1,
                        messageReply.from ?: 1,
                        getGender()
                    )
                }
                // Restores the quote line, which goneAll may have hidden when this reused view
                // last showed a recalled message.
                visibleAll(binding?.timeText)
                binding?.timeText?.text = content
            }
            // The incoming half registers topPanel for long clicks, while the other half registers
            // bottomPanel for resend.
            trackLongClickViews(binding?.topPanel)
        } else {
            binding?.contentFrame?.visibility = View.GONE
            binding?.actionRow?.visibility = View.VISIBLE
            val status = message.status
            // Progress bar and badge are refreshed from status before updateBubbleState runs for
            // this position.
            updateSendStatus(status, binding?.progressBar, binding?.badgeImage)
            updateBubbleState(position, message)
            // 撤回消息
            if (message.localExtension["message_local_revoke"] is Boolean &&
                message.localExtension["message_local_revoke"] as Boolean
            ) {
                goneAll(binding?.countText)
                binding?.nameText?.text = "该消息已被撤回"
            } else {
                // 发送者名称
                if (messageReply.uid != null && bubbleProvider.getTeamMember(messageReply.uid) != null) {
                    val displayName = getDisplayName(messageReply.uid)
                    binding?.nameText?.text = if (displayName.isNotEmpty()) ("$displayName：") else ""
                } else {
                    // Same label rule as above, but with 0 marking this side.
                    binding?.nameText?.text = ChatHelper.getCombinedLabel(
                        0,
                        messageReply.from ?: 1,
                        getGender()
                    )
                }
                visibleAll(binding?.countText)
                binding?.countText?.text = content
            }
            trackResendViews(binding?.bottomPanel)
        }
        // 检查状态文本
        if (!bubbleProvider.visibleUids
                .isEmpty() && bubbleProvider.visibleUids
                .contains(message.uuid)
        ) {
            binding?.statusText?.visibility = View.VISIBLE
            try {
                binding?.statusText?.text = TimeFormatter.formatRelativeDate(message.createTime)
            } catch (e: ParseException) {
                binding?.statusText?.visibility = View.GONE
            }
        } else {
            binding?.statusText?.visibility = View.GONE
        }
        // The parent's binding runs last, after this class has set its views.
        super.bindMessage(position, message)
    }

    /**
     * Partial refresh without a full rebind. "refresh_status" updates only messages with direct ==
     * 0, and messages in the other direction ignore it. The recall payload only applies the
     * recalled state and never restores a quote. Any other status goes to the parent.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            if (message.direct == 0) {
                updateSendStatus(
                    message.status,
                    binding?.progressBar,
                    binding?.badgeImage
                )
                updateBubbleState(position, message)
            }
        } else if (status == "replied_message_revoke_payload") {
            // 消息方向
            if (message.direct == 1) {
                // 撤回消息
                if (message.localExtension["message_local_revoke"] is Boolean &&
                    message.localExtension["message_local_revoke"] as Boolean
                ) {
                    goneAll(binding?.timeText)
                    binding?.captionText?.text = "该消息已被撤回"
                }
            } else {
                // 撤回消息
                if (message.localExtension["message_local_revoke"] is Boolean &&
                    message.localExtension["message_local_revoke"] as Boolean
                ) {
                    goneAll(binding?.countText)
                    binding?.nameText?.text = "该消息已被撤回"
                }
            }
        } else {
            super.onStatusChanged(position, message, status)
        }
    }

    companion object
}
