/*
 * Binds a profile-card message into a ProfileCardBinding6 layout, filling name, age, employer and
 * occupation, education, avatar and a relative time. The time appears only when the provider's
 * visibleUids contains the message uuid. bindMessage records the card's uid and matchmakingId, and
 * the nameText click set up in inflateViews reads them back and sends them as a Pair with
 * AI_MATCHMAKING_ACCEPT to eventListener. inflateViews reaches every view through binding, so no
 * listener is attached while binding is still null. The sender photo is always made invisible.
 */
package chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageDraraLixCard
import com.zendator.galnoto.tools.ProfileTextHelper
import app.binding.ProfileCardBinding6
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.image4.ImageLoaderFactory
import app.util2.toPixelInt
import app.view3.gone
import app.view3.invisible
import app.view3.visible
import java.text.ParseException

/**
 * 卡片
 */
class DraraLixCardHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    CardBubbleHolder<ProfileCardBinding6>(context, messageBubbleProvider) {

    /**
     * Both ids come from the last bound card, so the accept click reports whatever card is showing
     * now; they stay null until a ShsMessageDraraLixCard is bound.
     */
    private var cardUid: String? = null
    private var matchmakingId: String? = null

    override fun bindMessage(position: Int, message: ShsMessage) {
        // Messages of any other type leave the views and the stored ids as a previous bind left
        // them.
        if (message is ShsMessageDraraLixCard) {

            cardUid = message.draraLixCard.uid
            matchmakingId = message.draraLixCard.matchmakingId

            // The isNotEmpty check skips the contains lookup when no uuids are marked visible; a
            // uuid missing from visibleUids hides the time label.
            val shouldShowTime =
                bubbleProvider.visibleUids.isNotEmpty() &&
                        bubbleProvider.visibleUids.contains(message.uuid)

            if (shouldShowTime) {
                binding?.likeText.visible()
                // If formatting createTime throws ParseException, the label is hidden instead of
                // being left visible with old text.
                try {
                    binding?.likeText?.text = TimeFormatter.formatRelativeDate(message.createTime)
                } catch (e: ParseException) {
                    binding?.likeText.gone()
                }
            } else {
                binding?.likeText.gone()
            }

            if (message.draraLixCard.avatar.isNullOrEmpty()) {
                binding?.cover?.setImageResource(R.color.color_eee)
            } else {
                // The placeholder colour is set before loading so the view has a defined image
                // while the 74 by 97 request, converted with toPixelInt, is in progress.
                binding?.cover?.setImageResource(R.color.color_eee)
                ImageLoaderFactory
                    .forUrl(message.draraLixCard.avatar, context, binding?.cover)
                    ?.loadLiked(
                        blur = false,
                        width = 74.toPixelInt(),
                        height = 97.toPixelInt(),
                        placeHolder = R.color.color_eee
                    )
            }

            binding?.summaryText?.text = message.draraLixCard.name
            binding?.dateText?.text = message.draraLixCard.age.toString()
            // employer and occupation are joined by joinWithDot; a null or empty result hides
            // commentText rather than showing a blank line.
            ProfileTextHelper.joinWithDot(
                message.draraLixCard.employer,
                message.draraLixCard.occupation
            ).also { text ->
                if (text.isNullOrEmpty()) {
                    binding?.commentText.gone()
                } else {
                    binding?.commentText.visible()
                    binding?.commentText?.text = text
                }
            }

            // A null or empty education hides authorText; otherwise it is shown with that text.
            if (message.draraLixCard.education.isNullOrEmpty()) {
                binding?.authorText.gone()
            } else {
                binding?.authorText.visible()
                binding?.authorText?.text = message.draraLixCard.education
            }
        }
    }

    /**
     * A status change leaves this card's views untouched.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}

    override fun createBinding(parent: ViewGroup): ProfileCardBinding6 {
        return ProfileCardBinding6.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }


    override fun bindPhoto(message: ShsMessage) {
        // This card never shows the sender photo, whatever the message holds.
        getPhotoView()?.invisible()
    }

    override fun inflateViews(root: View) {
        binding?.container?.let { setClickListeners(it) }
        // The click passes its view and the viewHolder reference through !!, so both must be
        // non-null when it fires; the position is bindingAdapterPosition and the payload is
        // Pair(cardUid, matchmakingId).
        binding?.nameText?.setOnClickListener(DebouncedClickListener {
            eventListener?.onItemAction(
                AI_MATCHMAKING_ACCEPT,
                it!!,
                viewHolder!!.get()!!.bindingAdapterPosition,
                Pair(cardUid, matchmakingId)
            )
        })
        trackClickViews(binding?.likeText, binding?.photo)
        trackLongClickViews(binding?.container)
    }

    override fun getPhotoView(): ImageView? = binding?.photo

    companion object {
        /**
         * Action key that eventListener receives for an accept on this card.
         */
        const val AI_MATCHMAKING_ACCEPT = "ai_matchmaking_accept"
    }
}
