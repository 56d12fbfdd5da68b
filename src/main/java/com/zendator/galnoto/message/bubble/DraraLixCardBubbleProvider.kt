/*
 * Binds a matchmaking card message into a bubble that shows a candidate's avatar, name, age, work
 * and education, with an accept button. refreshHolder stores the card's uid and matchmakingId in
 * fields, and the accept click set up in createHolder reads them. The pair it sends therefore
 * belongs to the message most recently bound to this holder. createHolder also registers the time
 * and photo for alpha animation and the content for left-scale animation.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.invisible
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageDraraLixCard
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.ext.dp
import java.text.ParseException
import listener.SlowClickListener
import databinding.AiMatchmakingCardBinding

class DraraLixCardBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBindingBubble<AiMatchmakingCardBinding?>(context, messageBubbleProvider) {
    /**
     * Set on each bind of a card message; it keeps its previous value when a different message
     * type is bound.
     */
    private var uid: String? = null

    private var matchmakingId: String? = null

    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    override fun generateViewBinding(parent: ViewGroup): AiMatchmakingCardBinding {
        return AiMatchmakingCardBinding.inflate(LayoutInflater.from(context), parent, false)

    }

    override fun createHolder(root: View) {
        if (null != binding) {
            setContentClickListener(binding!!.clContent)
        }
        binding?.btnAccept?.setOnClickListener(SlowClickListener { v->
            if (onMessageCustomClickListener != null) {
                // Sends the holder's adapter position and a Pair of uid and matchmakingId. The
                // weak holder reference must still resolve, because it is dereferenced with !!.
                onMessageCustomClickListener!!.customClick(
                    AI_MATCHMAKING_ACCEPT, v,
                    (bubbleViewHolderWeakReference!!.get()!! as MessageAdapter.BubbleViewHolder).bindingAdapterPosition, Pair(
                        uid, matchmakingId
                    )
                )
            }
        })
        addAlphaAnimatorView(binding?.tvTime, binding?.ivPhoto)
        addLeftScaleAnimatorView(binding?.clContent)
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessageDraraLixCard) {
            val messageRealTimeSignCard = message

            uid = messageRealTimeSignCard.draraLixCard.uid
            matchmakingId = messageRealTimeSignCard.draraLixCard.matchmakingId
            // The time is shown only for messages whose uuid is in the provider's show-time list;
            // an empty list skips the contains check.
            if (!messageBubbleProvider.showTimeMsgIdList().isEmpty() && messageBubbleProvider.showTimeMsgIdList()
                .contains(message.uuid)
            ) {
                binding?.tvTime.visible()
                try {
                    binding?.tvTime?.setText(
                        DateUtils.getMessageTime(
                            message.createTime
                        )
                    )
                } catch (e: ParseException) {
                    binding?.tvTime.gone()
                }
            } else {
                binding?.tvTime.gone()
            }
            val photo = messageRealTimeSignCard.draraLixCard.avatar

            if (photo != null && photo.length != 0) {
                // The placeholder is set first so a recycled view never keeps the previous
                // candidate's image while the new one loads.
                binding?.ivAvatar?.setImageResource(R.mipmap.img_default_square)

                val imageLoader = ImageLoader.urlCreate(photo, context, binding?.ivAvatar)
                // The target size is 74 by 97 dp.
                imageLoader?.loadLikedMeListPhoto(false, 74.dp(), 97.dp(), R.mipmap.img_default_square)
            } else {
                binding?.ivAvatar?.setImageResource(R.mipmap.img_default_square)
            }
            binding?.tvName?.text = messageRealTimeSignCard.draraLixCard.name
            binding?.tvAge?.text = messageRealTimeSignCard.draraLixCard.age.toString()

            val work =
                ProfileUtils.getCompanyText(
                    messageRealTimeSignCard.draraLixCard.employer,
                    messageRealTimeSignCard.draraLixCard.occupation
                )
            // The work line is hidden when getCompanyText returns null or an empty string.
            if (work == null || work.length == 0) {
                binding?.tvWork.gone()
            } else {
                binding?.tvWork.visible()
                binding?.tvWork?.text = work
            }

            val education = messageRealTimeSignCard.draraLixCard.education

            // Education follows the same rule, shown only when it is non-empty.
            if (education == null || education.length == 0) {
                binding?.tvEducation.gone()
            } else {
                binding?.tvEducation.visible()
                binding?.tvEducation?.text = messageRealTimeSignCard.draraLixCard.education
            }
        }
    }

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    /**
     * The sender photo is always made invisible for this bubble, so it keeps its space in the
     * layout.
     */
    override fun bindPhoto(message: ShsMessage) {
        ivPhoto?.invisible()
    }

    companion object {
        const val AI_MATCHMAKING_ACCEPT: String = "ai_matchmaking_accept"
    }
}
