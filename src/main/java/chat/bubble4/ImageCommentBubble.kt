/*
 * Binds a chat bubble for a user image comment. It shows one of two layout halves chosen by
 * message.direct, loads the thumbnail into that half, and fills in the comment text and a relative
 * timestamp. A shared run-cache list of session keys links the two entry points. bindMessage
 * checks the list to decide whether to load the image at all, and the loader's callback adds the
 * key to it. onStatusChanged updates send status or the photo-deleted state without a full rebind
 * and passes other statuses to the superclass.
 */
package chat.bubble4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserImageComment
import com.zendator.galnoto.tools.ChatHelper

import app.binding.PhotoGridItemAltBinding
import app.binding.StatsTextBinding
import app.format.TimeFormatter
import app.image4.ImageLoaderFactory
import app.view3.goneAll
import app.view3.gone
import app.view3.visibleAll

import chat.bubble.CardBubbleHolder
import chat.bubble.MessageBubble
import chat.bubble.ReceiptBubble

import java.text.ParseException

import app.chat2.MessageAdapter

class ImageCommentBubble(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    ReceiptBubble<PhotoGridItemAltBinding>(context, messageBubbleProvider) {
    /**
     * Builds one listener and attaches it to four views. A long click on either the avatar/title
     * pair or the cover/name pair reports that whole pair, with the holder's adapter position, to
     * adapterListener.
     */
    private fun setLongClickListeners() {
        val longClickListener: View.OnLongClickListener = object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // Returning false leaves the event unconsumed when the view, holder, listener or
                // binding is missing, so default long-click handling can still run.
                if (v == null || viewHolder == null || viewHolder!!.get() == null || adapterListener == null || binding == null) return false
                when (v) {
                    binding!!.avatarImage, binding!!.titleText ->
                        adapterListener!!.onItemSelected(
                            this@ImageCommentBubble, listOf(
                                binding!!.avatarImage, binding!!.titleText
                            ), (viewHolder!!.get() as MessageAdapter.MessageViewHolder?)!!.getAdapterPosition()
                        )

                    binding!!.coverImage, binding!!.nameText ->
                        adapterListener!!.onItemSelected(
                            this@ImageCommentBubble, listOf(
                                binding!!.coverImage, binding!!.nameText
                            ), (viewHolder!!.get() as MessageAdapter.MessageViewHolder?)!!.getAdapterPosition()
                        )
                }
                // The event is consumed even when v matched neither pair.
                return true
            }
        }
        binding?.avatarImage?.setOnLongClickListener(longClickListener)
        binding?.titleText?.setOnLongClickListener(longClickListener)
        binding?.coverImage?.setOnLongClickListener(longClickListener)
        binding?.nameText?.setOnLongClickListener(longClickListener)
    }

    /**
     * A direct value of 1 uses the A-side views (avatarImage, titleText, frameTop, subtitleText,
     * imageOne). Every other value uses the B side and also shows send status. super.bindMessage
     * runs at the end for every message type, including ones that are not image comments.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageUserImageComment) {
            // The A side has no send status, so the progress bar and badge are hidden here; only
            // the B branch refreshes them.
            if (message.direct == 1) {
                binding?.groupA?.visibility = View.VISIBLE
                goneAll(binding?.groupB, binding?.imageTwo, binding?.timeText, binding?.frameBottom)
                binding?.progressBar?.visibility = View.GONE
                binding?.badgeImage?.visibility = View.GONE
                trackLongClickViews(binding?.avatarImage, binding?.titleText, binding?.frameTop, binding?.subtitleText, binding?.imageOne)
            } else {
                goneAll(binding?.groupA, binding?.imageOne, binding?.subtitleText, binding?.frameTop)
                binding?.groupB?.visibility = View.VISIBLE
                updateSendStatus(message.status, binding?.progressBar, binding?.badgeImage)
                updateBubbleState(position, message)
                trackResendViews(binding?.coverImage, binding?.nameText, binding?.frameBottom, binding?.timeText, binding?.imageTwo)
            }
            // Messages whose photo is known to be deleted show the placeholder and the hint views
            if (!GalnoToApplication.getAppRunCache().userPhotoDeletedList.contains(ChatHelper.getSessionKey(message))) {
                // The photo is not yet marked deleted, so the hint views start hidden and the
                // image is loaded.
                if (message.direct == 1) {
                    goneAll(binding?.imageOne, binding?.subtitleText)
                    binding?.avatarImage?.visibility = View.VISIBLE
                    // The placeholder shows until the loader replaces it, so a reused view does
                    // not keep an earlier message's image.
                    binding?.avatarImage?.setImageResource(2131100295)
                    val isMessage = message as ShsMessageUserImageComment?
                    if (isMessage!!.image != null && isMessage.image.length != 0) {
                        // The trailing lambda marks this message's photo as deleted. It posts to
                        // the view so the view changes run on the UI thread, records the session
                        // key so later binds skip loading, restores the placeholder and reveals
                        // the hint views. It must return Unit for the loader's callback type.
                        ImageLoaderFactory.instance.forUrl(
                            isMessage.image, context, binding?.avatarImage
                        )
                            ?.loadComment(context.resources.getDimension(R.dimen.photo_comment_image_thumb_width).toInt(), context.resources.getDimension(R.dimen.photo_comment_image_thumb_height).toInt()) {
                                binding?.avatarImage?.post {
                                    GalnoToApplication.getAppRunCache().userPhotoDeletedList.add(ChatHelper.getSessionKey(message))
                                    binding?.avatarImage?.setImageResource(2131100295)
                                    visibleAll(binding?.imageOne, binding?.subtitleText)
                                }
                                Unit
                            }
                    }
                    // A null or empty prompt hides the whole top frame; otherwise the prompt text
                    // goes into durationText.
                    if (isMessage.prompt == null || isMessage.prompt.length == 0) {
                        binding?.frameTop?.visibility = View.GONE
                    } else {
                        binding?.frameTop?.visibility = View.VISIBLE
                        binding?.durationText?.text = isMessage.prompt
                    }
                } else {
                    // Mirror of the A-side branch for the B views: the hints start hidden, the
                    // cover gets the placeholder, the image loads, and the prompt goes into
                    // frameBottom and countText.
                    goneAll(binding?.imageTwo, binding?.timeText)
                    binding?.coverImage?.visibility = View.VISIBLE
                    binding?.coverImage?.setImageResource(2131100295)
                    val isMessage = message as ShsMessageUserImageComment?
                    if (isMessage!!.image != null && isMessage.image.length != 0) {
                        ImageLoaderFactory.instance.forUrl(
                            isMessage.image, context, binding?.coverImage
                        )
                            ?.loadComment(context.resources.getDimension(R.dimen.photo_comment_image_thumb_width).toInt(), context.resources.getDimension(R.dimen.photo_comment_image_thumb_height).toInt()) {
                                binding?.coverImage?.post {
                                    GalnoToApplication.getAppRunCache().userPhotoDeletedList.add(ChatHelper.getSessionKey(message))
                                    binding?.coverImage?.setImageResource(2131100295)
                                    visibleAll(binding?.imageTwo, binding?.timeText)
                                }
                                Unit
                            }
                    }
                    if (isMessage.prompt == null || isMessage.prompt.length == 0) {
                        binding?.frameBottom?.visibility = View.GONE
                    } else {
                        binding?.frameBottom?.visibility = View.VISIBLE
                        binding?.countText?.text = isMessage.prompt
                    }
                }
            } else {
                // The key is already in the deleted list, so no load is attempted. The placeholder
                // and hint views are shown directly and the prompt frame is hidden.
                if (message.direct == 1) {
                    binding?.avatarImage?.setImageResource(2131100295)
                    goneAll(binding?.frameTop)
                    visibleAll(binding?.imageOne, binding?.subtitleText)
                } else {
                    binding?.coverImage?.setImageResource(2131100295)
                    goneAll(binding?.frameBottom)
                    visibleAll(binding?.imageTwo, binding?.timeText)
                }
            }
            // The comment goes to titleText on the A side and nameText on the B side; an empty
            // comment hides that view.
            if ((message as ShsMessageUserImageComment).comment.length > 0) {
                (if (message.direct == 1) binding?.titleText else binding?.nameText)?.visibility = View.VISIBLE
                (if (message.direct == 1) binding?.titleText else binding?.nameText)?.text = message.comment
            } else {
                (if (message.direct == 1) binding?.titleText else binding?.nameText)?.visibility = View.GONE
            }
            // An empty visibleUids set means no filter, so every message shows its time; otherwise
            // only listed uuids do. A createTime that fails to parse hides the time instead of
            // propagating the ParseException.
            if (bubbleProvider.visibleUids.isEmpty() || bubbleProvider.visibleUids.contains(message.uuid)) {
                binding?.statusText?.visibility = View.VISIBLE
                try {
                    binding?.statusText?.setText(TimeFormatter.instance.formatRelativeDate(message.createTime))
                } catch (ignored: ParseException) {
                    binding?.statusText?.visibility = View.GONE
                }
            } else {
                binding?.statusText?.visibility = View.GONE
            }
        }
        super.bindMessage(position, message)
    }

    /**
     * "refresh_status" only touches bubbles whose direct is 0, whereas bindMessage treats any
     * value other than 1 as the B side. "refresh_user_photo_deleted" applies the same view state
     * as bindMessage's deleted branch but does not add to the cache list.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            if (message.direct == 0) {
                updateSendStatus(message.status, binding?.progressBar, binding?.badgeImage)
                updateBubbleState(position, message)
            }
        } else if (status == "refresh_user_photo_deleted") {
            if (message is ShsMessageUserImageComment) {
                if (message.direct == 1) {
                    binding?.avatarImage?.setImageResource(2131100295)
                    goneAll(binding?.frameTop)
                    visibleAll(binding?.imageOne, binding?.subtitleText)
                } else {
                    binding?.coverImage?.setImageResource(2131100295)
                    goneAll(binding?.frameBottom)
                    visibleAll(binding?.imageTwo, binding?.timeText)
                }
            }
        } else {
            super.onStatusChanged(position, message, status)
        }
    }

    /**
     * Returns the header binding included in the main binding, so it is null until the main
     * binding exists.
     */
    override fun createBinding(): StatsTextBinding? {
        return binding?.includeHeader
    }

    /**
     * Registers the click, long-click and resend views after inflation. setLongClickListeners
     * relies on binding being set by this point, because its safe calls would otherwise attach
     * nothing.
     */
    override fun inflateViews(root: View) {
        setClickView(binding?.filterImage)
        setClickListeners(binding?.avatarImage, binding?.coverImage)
        setLongClickView(binding?.filterImage)
        setLongClickListeners()
        setResendClickView(binding?.badgeImage)
        trackClickViews(binding?.statusText, binding?.filterImage, binding?.progressBar, binding?.badgeImage)
    }

    /**
     * attachToRoot is false so the parent, not the inflater, attaches the item view.
     */
    override fun createBinding(parent: ViewGroup): PhotoGridItemAltBinding {
        return PhotoGridItemAltBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * filterImage is the view returned as the bubble's photo view.
     */
    override fun getPhotoView(): ImageView? = binding?.filterImage
}
