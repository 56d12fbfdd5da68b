/*
 * Binds a user-info-card message into a ChildEllipsisBinding layout, filling name, age, employer
 * and occupation, education and avatar. The relative time and the sender photo appear only when
 * the message is flagged first, and the time also needs the message uuid to be in visibleUids.
 * bindMessage stores the card uid, and the innerLayout click set up in inflateViews sends it with
 * "message_target_avatar" and bindingAdapterPosition to eventListener. inflateViews works only
 * through binding, so nothing is attached while binding is null.
 */
package chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageUserInfoCard
import com.zendator.galnoto.tools.ProfileTextHelper
import app.binding.ChildEllipsisBinding
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.image4.ImageLoaderFactory
import app.util2.toPixelInt
import app.view3.gone
import app.view3.invisible
import app.view3.visible
import java.text.ParseException

class UserInfoCardHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    CardBubbleHolder<ChildEllipsisBinding>(context, messageBubbleProvider) {

    /**
     * Uid of the last bound card, sent as the click payload; it stays null until a
     * ShsMessageUserInfoCard is bound.
     */
    private var cardUid: String? = null

    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageUserInfoCard) {
            cardUid = message.userInfoCard.uid

            // 显示时间
            val shouldShowTime =
                bubbleProvider.visibleUids.isNotEmpty() && bubbleProvider.visibleUids.contains(
                    message.uuid
                )
            // Both conditions must hold: for example, a uuid that is in visibleUids on a message
            // whose first is false still hides the time.
            if (shouldShowTime && message.first) {
                binding?.fourthText.visible()
                try {
                    binding?.fourthText?.text = TimeFormatter.formatRelativeDate(message.createTime)
                } catch (e: ParseException) {
                    binding?.fourthText.gone()
                }
            } else {
                binding?.fourthText.gone()
            }

            // 图片
            if (message.userInfoCard.avatar.isNullOrEmpty()) {
                binding?.imageView?.setImageResource(R.color.color_eee)
            } else {
                // The placeholder colour is set first, then the avatar is requested at 90 by 136,
                // converted with toPixelInt, with the same colour as placeholder.
                binding?.imageView?.setImageResource(R.color.color_eee)
                ImageLoaderFactory
                    .forUrl(message.userInfoCard.avatar, context, binding?.imageView)
                    ?.loadLiked(
                        blur = false,
                        width = 90.toPixelInt(),
                        height = 136.toPixelInt(),
                        placeHolder = R.color.color_eee
                    )
            }

            binding?.thirdText?.text = message.userInfoCard.name
            binding?.firstText?.text = message.userInfoCard.age.toString()
            // The employer and occupation are joined by joinWithDot; a null or empty result hides
            // fifthText.
            ProfileTextHelper.joinWithDot(
                message.userInfoCard.employer,
                message.userInfoCard.occupation
            ).also { text ->
                if (text.isNullOrEmpty()) {
                    binding?.fifthText?.gone()
                } else {
                    binding?.fifthText?.visible()
                    binding?.fifthText?.text = text
                }
            }

            // A null or empty education hides secondText; otherwise it is shown with that text.
            if (message.userInfoCard.education.isNullOrEmpty()) {
                binding?.secondText?.gone()
            } else {
                binding?.secondText?.visible()
                binding?.secondText?.text = message.userInfoCard.education
            }
        }
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}

    override fun createBinding(parent: ViewGroup): ChildEllipsisBinding {
        return ChildEllipsisBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindPhoto(message: ShsMessage) {
        // Messages of other types leave the photo view as it was.
        if (message !is ShsMessageUserInfoCard) return
        // Only a message flagged first shows the photo, loaded at getAvatarSize(); every other
        // message makes it invisible.
        if (message.first) {
            getPhotoView()?.visible()
            loadPhotoWithSize(getPhotoView(), message, false, true, getAvatarSize())
        } else {
            getPhotoView()?.invisible()
        }
    }

    override fun inflateViews(root: View) {
        // The payload is the cardUid string alone, and the !! on the view and the viewHolder
        // reference throw if either is null when the click fires.
        binding?.innerLayout?.setOnClickListener(DebouncedClickListener {
            eventListener?.onItemAction(
                "message_target_avatar",
                it!!,
                viewHolder!!.get()!!.bindingAdapterPosition,
                cardUid
            )

        })

        setClickListeners(binding?.innerLayout)
        setClickView(binding?.fixImageView)
        // fourthText (the time label) and fixImageView (the photo) are registered for click
        // tracking, and innerLayout for long clicks.
        trackClickViews(binding?.fourthText, binding?.fixImageView)
        trackLongClickViews(binding?.innerLayout)
    }

    /**
     * The photo that bindPhoto shows or hides is fixImageView, not imageView, which holds the
     * card's avatar.
     */
    override fun getPhotoView(): ImageView? = binding?.fixImageView

}
