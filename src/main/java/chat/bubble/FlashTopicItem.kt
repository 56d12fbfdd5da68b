/*
 * Renders a flash topic card that is always laid out as a received bubble with an avatar.
 * bindMessage takes the title and location text from the message, but the subtitle and extra line
 * come from the current user's profile via the bubble provider, not from the message. inflateViews
 * registers click listeners on the content layout and click tracking on the container. Status
 * changes leave the card unchanged.
 */
package chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.ItemCardBinding4
import app.util2.ResourceUtils
import chat.bubble.MessageBubble.MessageBubbleProvider
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashTopic
import com.zendator.galnoto.tools.ProfileTextHelper

class FlashTopicItem(context: Context, messageBubbleProvider: MessageBubbleProvider) : CardBubbleHolder<ItemCardBinding4>(context, messageBubbleProvider) {
    /**
     * Avatar size is read from a dimension resource in pixels and truncated to an int.
     */
    override fun getAvatarSize(): Int =
        context.resources.getDimension(R.dimen.chat_photo_size).toInt()

    override fun isReceived(message: ShsMessage): Boolean {
        return true
    }

    override fun inflateViews(container: View) {
        setClickListeners(binding?.contentLayout)
        setClickListeners(binding?.contentLayout)
        trackClickViews(container)
    }

    override fun getPhotoView(): ImageView? {
        return binding?.avatarImage
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageFlashTopic) {
            binding?.titleText?.text = ResourceUtils.formatStringRes(R.string.flash_answer_my_title, message.timeTag)
            val address = message.location
            // A non-empty location has every occurrence of a fixed substring and every space
            // removed, so a location made only of those characters shows as empty text rather than
            // the fallback label.
            if (address.isNotEmpty()) {
                binding?.nameText?.text = address.replace("中国", "").replace(" ", "")
            } else {
                binding?.nameText?.text = "未知"
            }
            val self = bubbleProvider.selfUser
            val education = self?.education
            // A null or empty education hides the subtitle, so a reused view does not keep stale
            // text.
            if (education != null && education.isNotEmpty()) {
                binding?.subtitleText?.visibility = View.VISIBLE
                binding?.subtitleText?.text = self?.education
            } else {
                binding?.subtitleText?.visibility = View.GONE
            }
            // The extra line is hidden only when employer and occupation are both null or empty.
            // In the else branch self cannot be null, because a null self makes both checks true,
            // so the non-null assertion holds.
            if ((self?.employer.isNullOrEmpty()
                    && self?.occupation.isNullOrEmpty())
            ) {
                binding?.emojiText?.visibility = View.GONE
            } else {
                binding?.emojiText?.visibility = View.VISIBLE
                binding?.emojiText?.text = ProfileTextHelper
                    .joinWithDot(self!!.employer, self.occupation)
            }
        }
    }

    override fun createBinding(parent: ViewGroup): ItemCardBinding4 {
        return ItemCardBinding4.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}
}
