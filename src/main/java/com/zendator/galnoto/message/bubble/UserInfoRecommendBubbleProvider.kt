/*
 * Binds chat messages that carry a user info card into an inflated recommendation bubble. It fills
 * the timestamp, avatar, name, age, company and education views, and shows the sender photo only
 * for the first message of a group. refreshHolder stores the card's uid in a field. The content
 * click listener set up in createHolder later reports that uid, so a click always carries the uid
 * from the most recent bind.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.invisible
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageUserInfoCard
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.ext.dp
import java.text.ParseException
import listener.SlowClickListener
import databinding.UserInfoRecommendBinding

@StabilityInferred(parameters = 0)
class UserInfoRecommendBubbleProvider constructor(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageBindingBubble<UserInfoRecommendBinding>(context, messageBubbleProvider) {

    /**
     * Holds the uid of the card bound last. It stays null until refreshHolder sees a
     * ShsMessageUserInfoCard, and is read by the content click listener.
     */
    private var uid : String? = null

    override fun generateViewBinding(parent: ViewGroup): UserInfoRecommendBinding {
        return UserInfoRecommendBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    /**
     * Does nothing for messages that are not ShsMessageUserInfoCard, so views keep whatever the
     * previous bind left in them.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessageUserInfoCard) {
            uid = message.userInfoCard.uid
            // The timestamp shows only when this message's uuid is in the provider's show-time
            // list and the message is marked first. Otherwise it is hidden.
            if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty() &&
                messageBubbleProvider.showTimeMsgIdList().contains(message.uuid) && message.first
            ) {
                binding?.time.visible()
                try {
                    binding?.time?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.time.gone()
                }
            } else {
                binding?.time.gone()
            }
            if (!message.userInfoCard.avatar.isNullOrEmpty()) {
                // The default drawable is set first and also passed to the loader as a fallback,
                // with a 90 by 136 dp target size.
                binding?.avatar?.setImageResource(R.drawable.icon_photo_default)
                ImageLoader.urlCreate(message.userInfoCard.avatar, context, binding?.avatar)
                    ?.loadLikedMeListPhoto(false, 90.dp(), 136.dp(), R.drawable.icon_photo_default)
            } else {
                binding?.avatar?.setImageResource(R.drawable.icon_photo_default)
            }
            binding?.name?.text = message.userInfoCard.name
            binding?.age?.text = message.userInfoCard.age.toString()
            // Builds one line from employer and occupation. The company row is hidden when the
            // result is null or empty.
            val companyText = ProfileUtils.getCompanyText(
                message.userInfoCard.employer,
                message.userInfoCard.occupation
            )
            if (!companyText.isNullOrEmpty()) {
                binding?.company?.visible()
                binding?.company?.text = companyText
            } else {
                binding?.company?.gone()
            }
            // Education is shown only when non-empty, otherwise hidden.
            if (!message.userInfoCard.education.isNullOrEmpty()) {
                binding?.education?.visible()
                binding?.education?.text = message.userInfoCard.education
            } else {
                binding?.education?.gone()
            }
        }
    }

    override fun bindPhoto(message: ShsMessage) {
        // Only card messages get a sender photo.
        if (message !is ShsMessageUserInfoCard) return
        if (message.first) {
            ivPhoto?.visible()
            // The photo is visible and loaded only on the first message of a group. Other messages
            // hide it.
            loadPhoto(ivPhoto, message, false, true, photoImageSize())
        } else {
            ivPhoto?.invisible()
        }
    }

    override val ivPhoto: ImageView?
        get() = binding?.photo

    override fun createHolder(root: View) {
        // Reports an avatar click together with the holder's adapter position and the card's uid
        binding?.contentView?.setOnClickListener(SlowClickListener { view ->
            onMessageCustomClickListener?.customClick(
                "message_target_avatar",
                view!!,
                (bubbleViewHolderWeakReference!!.get()!! as MessageAdapter.BubbleViewHolder).bindingAdapterPosition,
                uid
            )
        })

        setContentClickListener(binding?.contentView)
        setPhotoClickListener(binding?.photo)
        // The timestamp and photo get the alpha animation, while the content view gets the left
        // scale animation.
        addAlphaAnimatorView(binding?.time, binding?.photo)
        addLeftScaleAnimatorView(binding?.contentView)
    }

}
