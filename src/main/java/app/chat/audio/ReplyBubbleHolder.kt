/*
 * Renders a reply message in a card with a received half (contentFrame with captionText and
 * timeText) and a sent half (actionRow with nameText and countText), and the message direction
 * picks which half shows. inflateViews wires click, long-click and resend targets once. It also
 * routes taps on the four text views to the event listener as one "reply_click" action.
 * bindMessage fills the visible half with either the revoked notice or the sender label, then
 * toggles the relative timestamp before calling the parent. onStatusChanged repaints only the send
 * status or the revoked notice, without a full rebind.
 */
package app.chat.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import chat.bubble.MessageBubble
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.tools.ChatHelper
import app.binding.ProgressCardBinding2
import app.gesture.fling.DebouncedClickListener
import app.format.TimeFormatter
import app.view3.gone
import app.view3.visible
import java.text.ParseException

class ReplyBubbleHolder(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
): ReplyUrlBubble<ProgressCardBinding2>(context, messageBubbleProvider){
    override fun getNameView(): TextView? =binding?.emojiTitle
    override fun getPhotoView(): ImageView? =binding?.avatarImage
    override fun inflateViews(view: View) {
        setClickView(binding?.avatarImage)
        setClickListeners(binding?.topPanel,binding?.bottomPanel)
        setLongClickView(binding?.avatarImage)
        setLongClickListeners(binding?.topPanel,binding?.bottomPanel)
        setResendClickView(binding?.badgeImage)
        binding?.captionText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                view ?: return
                // Each text click reports the holder's current adapter position with no payload,
                // so all four texts raise the same action; a null view is ignored.
                eventListener?.onItemAction("reply_click", view,viewHolder!!.get()!!.adapterPosition,null)
            }
        })
        binding?.nameText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                view ?: return
                eventListener?.onItemAction("reply_click", view, viewHolder!!.get()!!.adapterPosition,null)
            }
        })
        binding?.timeText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                view ?: return
                eventListener?.onItemAction("reply_click", view, viewHolder!!.get()!!.adapterPosition,null)
            }
        })
        binding?.countText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                view ?: return
                eventListener?.onItemAction("reply_click", view, viewHolder!!.get()!!.adapterPosition,null)
            }
        })

        trackClickViews(binding?.statusText,binding?.avatarImage, binding?.progressBar, binding?.badgeImage)
    }
    override fun bindMessage(position: Int, message: ShsMessage) {
        // Every message bound here must be a ShsMessageReply; any other subtype throws
        // ClassCastException before anything is drawn.
        val payload = message as ShsMessageReply
        // direct 1: received message; otherwise sent, with send status
        if(message.direct == 1) {
            binding?.contentFrame?.visibility = View.VISIBLE
            binding?.actionRow?.visibility = View.GONE
            // The revoke flag counts only when the stored value is a Boolean true; a missing key,
            // false or a non-Boolean value falls through to the normal label.
            if(message.localExtension["message_local_revoke"] is Boolean && message.localExtension["message_local_revoke"] as Boolean) {
                binding?.timeText.gone()
                binding?.captionText?.text ="该消息已被撤回"
            }else{
                // If the uid is set and its team member is found, the label is the display name
                // plus a full-width colon, e.g. "Ann：", or "" when the name is empty. Only a null
                // uid or an unknown member falls back to getCombinedLabel, here with side 1 and
                // from defaulting to 1.
                binding?.captionText?.text = payload.uid?.let { uid ->
                    bubbleProvider.getTeamMember(uid)?.let {
                        getDisplayName(uid).let {
                            if(it.isNotEmpty()) "$it："
                            else ""
                        }
                    }
                }?:ChatHelper.getCombinedLabel(1, payload.from ?: 1, getGender())
                // timeText is shown again because an earlier revoked bind of these reused views
                // may have hidden it.
                binding?.timeText.visible()
                binding?.timeText?.text = "[未知消息类型]"
            }
            trackLongClickViews(binding?.topPanel)
        }else{
            // Any direction other than 1 is drawn as sent, and updateSendStatus drives progressBar
            // and badgeImage from message.status.
            binding?.contentFrame?.visibility = View.GONE
            binding?.actionRow?.visibility = View.VISIBLE
            updateSendStatus(message.status, binding?.progressBar, binding?.badgeImage)
            updateBubbleState(position,message)
            if(message.localExtension["message_local_revoke"] is Boolean && message.localExtension["message_local_revoke"] as Boolean) {
                binding?.countText.gone()
                binding?.nameText?.text = "该消息已被撤回"
            }else{
                // Same label rule as the received side, except that getCombinedLabel gets side 0.
                binding?.nameText?.text = payload.uid?.let { uid ->
                    bubbleProvider.getTeamMember(uid)?.let {
                        getDisplayName(uid).let {
                            if(it.isNotEmpty()) "$it："
                            else ""
                        }
                    }
                }?:ChatHelper.getCombinedLabel(0, payload.from ?: 1, getGender())
                // Re-shown for the same reason as timeText on the received side.
                binding?.countText.visible()
                binding?.countText?.text = "[未知消息类型]"
            }
            trackResendViews(binding?.bottomPanel)

        }
        // The relative timestamp appears only for messages whose uuid is in visibleUids; an empty
        // set hides it for every message.
        if(bubbleProvider.visibleUids.isEmpty() || !bubbleProvider.visibleUids.contains(message.uuid)){
            binding?.statusText?.visibility=View.GONE
        }else{
            binding?.statusText?.visibility=View.VISIBLE
            try {
                binding?.statusText?.text = TimeFormatter.formatRelativeDate(message.createTime)
            } catch (parseException: ParseException) {
                binding?.statusText?.visibility=View.GONE
            }
        }
        // The parent runs last, after the halves and labels are set.
        super.bindMessage(position, message)

    }

    override fun onStatusChanged(position: Int, message: ShsMessage, eventType: String) {
        // A status refresh touches only sent messages (direct 0) and returns early, so the parent
        // never sees this event. A direction other than 0 or 1 is skipped here, even though
        // bindMessage drew it as sent.
        if("refresh_status" == eventType){
            if (message.direct == 0) {
                updateSendStatus(message.status, binding?.progressBar,binding?.badgeImage)
                updateBubbleState(position,message)
            }
            return
        }
        // A revoke event can only switch to the revoked notice; a false or missing flag leaves the
        // view unchanged. Every path returns, so the parent is not called for this event.
        if("replied_message_revoke_payload" == eventType) {
            if(message.direct == 1) {
                if(message.localExtension["message_local_revoke"] is Boolean && message.localExtension["message_local_revoke"] as Boolean) {
                    binding?.timeText.gone()
                    binding?.captionText?.text = "该消息已被撤回"
                    return
                }
            }else{
                if(message.localExtension["message_local_revoke"] is Boolean && message.localExtension["message_local_revoke"] as Boolean) {
                    binding?.countText.gone()
                    binding?.nameText?.text = "该消息已被撤回"
                    return
                }
            }
            return
        }
        // The parent handles all other event types.
        super.onStatusChanged(position, message, eventType)
    }
    /**
     * Inflated without attaching, so the root is left for the parent view group to add.
     */
    override fun createBinding(parent: ViewGroup): ProgressCardBinding2 =ProgressCardBinding2.inflate(LayoutInflater.from(context), parent, false)
    override fun createBinding() =binding?.footerPart
    override fun createOtherBinding() =binding?.bodyPart
    override fun createSelfBinding() =binding?.headerPart
}
