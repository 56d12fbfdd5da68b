/*
 * Renders a chat bubble for a one-to-one invite message, showing an optional timestamp, the
 * target's avatar or a gray placeholder, a title, the target's message and accept/reject buttons
 * while the invite has no recorded action. createHolder attaches one SlowClickListener to the
 * avatar, accept and reject views, and each click is forwarded to onMessageCustomClickListener
 * along with the holder's adapter position. The two-argument refreshHolder fills every view from a
 * ShsMessage121Invite and caches the target uid and gender, which the click handlers then send.
 * Until that refreshHolder has run, clicks carry null values. The three-argument refreshHolder
 * does partial updates: it reloads the avatar on "refresh_photo" and toggles the buttons on
 * INVITE_ACTION.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessage121Invite
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadRectAvatar
import databinding.XiaoTa121BubbleBinding
import listener.SlowClickListener
import java.text.ParseException

@StabilityInferred(parameters = 0)
class XiaoTa121BubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageBindingBubble<XiaoTa121BubbleBinding>(context, messageBubbleProvider) {

    /**
     * Overwritten on each bind, so a click always reports the values of the message bound most
     * recently to this holder.
     */
    private var uid: String? = null
    private var gender: Int? = null

    companion object {
        const val XIAOTA_1V1_ACCEPT = "xiaota_1v1_accept"
        const val XIAOTA_1V1_REFUSE = "xiaota_1v1_refuse"
        /**
         * Status value that makes the three-argument refreshHolder update only the accept/reject
         * buttons, leaving the other views untouched.
         */
        const val INVITE_ACTION = "invite_action"
    }

    override fun generateViewBinding(parent: ViewGroup): XiaoTa121BubbleBinding {
        return XiaoTa121BubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override val ivPhoto: ImageView?
        get() = binding?.ivPhoto

    /**
     * Only invite messages ask the base class to load a photo; for any other message type, this
     * returns false.
     */
    override fun shouldLoadPhoto(message: ShsMessage): Boolean = message is ShsMessage121Invite

    override fun createHolder(root: View) {
        // The one listener tells the views apart by comparing the clicked view with the binding's
        // views. A view that matches none of them does nothing.
        val slowClickListener = SlowClickListener { view ->
            view ?: return@SlowClickListener
            when (view) {
                binding?.ivAvatar -> {
                    // Both non-null assertions throw if the weak reference is null or its holder
                    // has already been collected when the click arrives.
                    onMessageCustomClickListener?.customClick(
                        "message_target_avatar",
                        view,
                        bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                        uid
                    )
                }

                binding?.tvAccept -> {
                    onMessageCustomClickListener?.customClick(
                        XIAOTA_1V1_ACCEPT,
                        view,
                        bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                        uid
                    )
                    // Accepting also posts a statistics event with a fixed status string.
                    // Rejecting posts no event.
                    StatisticsManager.instance.postEvent(
                        PointConstants.love_card_receive_succeed,
                        "status",
                        "\u5df2\u540c\u610f"
                    )
                }

                binding?.tvReject -> {
                    // Reject sends uid and gender together as a Pair, while the avatar and accept
                    // clicks send uid alone.
                    onMessageCustomClickListener?.customClick(
                        XIAOTA_1V1_REFUSE,
                        view,
                        bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                        Pair(uid, gender)
                    )
                }
            }
        }
        binding?.ivAvatar?.setOnClickListener(slowClickListener)
        binding?.tvAccept?.setOnClickListener(slowClickListener)
        binding?.tvReject?.setOnClickListener(slowClickListener)
        setPhotoClickListener(binding?.ivPhoto)
        addAlphaAnimatorView(binding?.tvTime, binding?.ivPhoto)
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessage121Invite) {
            addLeftScaleAnimatorView(binding?.rlRoot)
            // The time row shows only when this message's uuid is in the provider's list. An empty
            // list hides it without searching.
            if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty() && messageBubbleProvider.showTimeMsgIdList()
                    .contains(message.uuid)
            ) {
                visibleViews(binding?.tvTime)
                try {
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    goneViews(binding?.tvTime)
                }
            } else {
                goneViews(binding?.tvTime)
            }
            // Avatar loading needs both the avatar and the gender. If either is null, a gray
            // ColorDrawable replaces whatever image the recycled view still held.
            if (message.targetAvatar != null && message.targetGender != null) {
                binding?.ivAvatar?.let { view ->
                    view.loadRectAvatar(
                        context = context,
                        avatar = message.targetAvatar,
                        gender = message.targetGender,
                        radiusDp = 16.dp(),
                        widthDp = 79.dp(),
                        heightDp = 84.dp()
                    )

                }
            } else {
                binding?.ivAvatar?.setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            context,
                            R.color.bg_placeholder_gray
                        )
                    )
                )
            }
            binding?.tvTitle?.text = message.title
            binding?.tvContent?.text = message.targetMessage
            uid = message.targetUid
            gender = message.targetGender
            // A null or empty action means the invite is unanswered, so the buttons are shown. A
            // statistics event is also posted each time such an invite is bound, which includes
            // rebinding during scrolling.
            if (message.action.isNullOrEmpty()) {

                StatisticsManager.instance.postEvent(
                    PointConstants.love_card_receive_succeed,
                    "status",
                    "\u5df2\u67e5\u770b"
                )
                visibleViews(binding?.tvAccept, binding?.tvReject)
            } else {
                goneViews(binding?.tvAccept, binding?.tvReject)
            }
        }
    }

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        // Any status other than these two, or any non-invite message, leaves the bubble unchanged.
        if (status == "refresh_photo" && message is ShsMessage121Invite) {
            if (message.targetAvatar != null && message.targetGender != null) {
                binding?.ivAvatar?.let { view ->
                    view.loadRectAvatar(
                        context = context,
                        avatar = message.targetAvatar,
                        gender = message.targetGender,
                        radiusDp = 16.dp(),
                        widthDp = 79.dp(),
                        heightDp = 84.dp()
                    )

                }
            } else {
                binding?.ivAvatar?.setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            context,
                            R.color.bg_placeholder_gray
                        )
                    )
                )
            }
            // Only gender is refreshed here, and uid keeps the value from the last full bind.
            gender = message.targetGender
        } else if (status == INVITE_ACTION && message is ShsMessage121Invite) {
            if (message.action.isNullOrEmpty()) {
                visibleViews(binding?.tvAccept, binding?.tvReject)
            } else {
                goneViews(binding?.tvAccept, binding?.tvReject)
            }
        }
    }
}
