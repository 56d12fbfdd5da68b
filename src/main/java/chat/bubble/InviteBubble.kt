/*
 * Renders a one-on-one invite card. bindMessage fills the cover, texts and relative time from a
 * ShsMessage121Invite and stores the target's uid and gender. onInviteClick later sends those
 * stored values with the avatar, accept or refuse actions. onStatusChanged redoes only part of the
 * binding for the "refresh_photo" and "invite_action" updates. The name and time views act as the
 * accept and refuse buttons, and both binding paths ignore any message that is not an invite.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.ProfileCardBinding5
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessage121Invite
import java.text.ParseException

/**
 * 1v1 邀请消息气泡
 */
class InviteBubble(context: Context, messageBubbleProvider: MessageBubbleProvider) : CardBubbleHolder<ProfileCardBinding5>(context, messageBubbleProvider) {

    companion object

    // 被邀请人的uid
    private var targetUid: String? = null
    /**
     * Both target fields are written on each bind, so a click always carries the most recently
     * bound invite. A photo refresh updates only the gender.
     */
    private var targetGender: Int? = null

    override fun bindMessage(position: Int, message: ShsMessage) {
        // For any other message type the views keep whatever an earlier bind left in them.
        if (message is ShsMessage121Invite) {
            trackLongClickViews(binding?.container)

            // The time is shown only when the provider's visibleUids contains this message's uuid.
            // Otherwise it stays hidden.
            if (bubbleProvider.visibleUids.isNotEmpty() && bubbleProvider.visibleUids.contains(message.uuid)) {
                binding?.countText.visible()

                try {
                    // If formatRelativeDate throws ParseException, the time view is hidden rather
                    // than left showing earlier text.
                    binding?.countText?.text = TimeFormatter.instance.formatRelativeDate(message.createTime)
                } catch (e: ParseException) {
                    binding?.countText.gone()
                }
            } else {
                binding?.countText.gone()
            }

            // The avatar loads only when both the avatar and the gender are present. The gender
            // goes to the loader along with pixel values converted from 16, 79 and 84 dp. If
            // either is missing, a plain white_80 colour fills the cover.
            if (message.targetAvatar != null && message.targetGender != null) {
                binding?.cover?.let {
                    ImageLoader.loadImageFull(
                        it,
                        context,
                        message.targetAvatar,
                        message.targetGender!!,
                        DensityUtils.toPixelInt(16),
                        DensityUtils.toPixelInt(79),
                        DensityUtils.toPixelInt(84)
                    )
                }
            } else {
                binding?.cover?.setImageDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.white_80)))
            }

            binding?.subtitleText?.text = message.title
            binding?.titleText?.text = message.targetMessage
            targetUid = message.targetUid
            targetGender = message.targetGender

            // A null or empty action means the invite is still open. In that case the accept and
            // refuse views are shown, and a loveCardReceiveSucceed event with a status parameter
            // is reported on every such bind. Any action hides both views.
            if (message.action.isNullOrEmpty()) {
                StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.loveCardReceiveSucceed, "status", "已查看")
                visibleAll(binding?.nameText, binding?.timeText)
            } else {
                goneAll(binding?.nameText, binding?.timeText)
            }
        }
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        // "refresh_photo" reloads the cover by the same rule as bindMessage. It updates
        // targetGender but leaves targetUid as it was.
        if (status == "refresh_photo" && message is ShsMessage121Invite) {
            if (message.targetAvatar != null && message.targetGender != null) {
                binding?.cover?.let {
                    ImageLoader.loadImageFull(
                        it,
                        context,
                        message.targetAvatar,
                        message.targetGender!!,
                        DensityUtils.toPixelInt(16),
                        DensityUtils.toPixelInt(79),
                        DensityUtils.toPixelInt(84)
                    )
                }
            } else {
                binding?.cover?.setImageDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.white_80)))
            }

            targetGender = message.targetGender
        } else if (status == "invite_action" && message is ShsMessage121Invite) {
            // "invite_action" only recomputes whether the accept and refuse views are visible,
            // based on the message's action.
            if (message.action.isNullOrEmpty()) {
                visibleAll(binding?.nameText, binding?.timeText)
            } else {
                goneAll(binding?.nameText, binding?.timeText)
            }
        }
    }

    /**
     * Returns true for every invite message, whatever its content.
     */
    override fun isReceived(message: ShsMessage): Boolean {
        return message is ShsMessage121Invite
    }

    override fun createBinding(parent: ViewGroup): ProfileCardBinding5 {
        return ProfileCardBinding5.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun inflateViews(root: View) {
        // One listener serves the cover, name and time views. onInviteClick tells them apart by
        // comparing the clicked view with the binding's views.
        val listener = DebouncedClickListener {
            onInviteClick(
                this,
                it
            )
        }
        binding?.cover?.setOnClickListener(listener)
        binding?.nameText?.setOnClickListener(listener)
        binding?.timeText?.setOnClickListener(listener)
        // The avatar goes through setClickView and click tracking instead of this listener, since
        // getPhotoView also returns it.
        setClickView(binding?.avatar)
        trackClickViews(binding?.countText, binding?.avatar)
    }

    override fun getPhotoView(): ImageView? {
        return binding?.avatar
    }

    private fun onInviteClick(bubble: InviteBubble, view: View?) {
        // A click with a null view is ignored.
        view ?: return
        if (view == bubble.binding?.cover) {
            // The position comes from adapterPosition. The view holder reference must be set and
            // still alive when clicked, or the !! calls throw.
            bubble.eventListener?.onItemAction("message_target_avatar", view, bubble.viewHolder!!.get()!!.adapterPosition, bubble.targetUid)
        } else if (view == bubble.binding?.nameText) {
            bubble.eventListener?.onItemAction("xiaota_1v1_accept", view, bubble.viewHolder!!.get()!!.adapterPosition, bubble.targetUid)
            // Accept sends the target uid and reports the agreed status. Refuse, below, sends a
            // Pair of the uid and the gender.
            StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.loveCardReceiveSucceed, "status", "已同意")
        } else if (view == bubble.binding?.timeText) {
            bubble.eventListener?.onItemAction("xiaota_1v1_refuse", view, bubble.viewHolder!!.get()!!.adapterPosition, Pair(bubble.targetUid, bubble.targetGender))
        }
    }
}
