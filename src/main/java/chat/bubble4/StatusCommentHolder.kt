/*
 * Binds a status-comment message into a bubble layout that holds two sets of views: one set is
 * used when the message's direct value is 1, and the other set is used for any other value. For
 * the chosen set it fills in the icon, description, comment and relative time. Views are wired
 * once in inflateViews, after which bindMessage runs for each item and always hands on to the base
 * class. onStatusChanged handles a "refresh_status" event by refreshing only the send-status
 * views, and only for messages with direct 0. One shared long-click listener reports a two-view
 * pair for whichever half of the bubble was pressed.
 */
package chat.bubble4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import chat.bubble.MessageBubble
import chat.bubble.ReceiptBubble
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.status.ShsMessageStatusComment
import app.binding.ScreenPlayerBinding
import app.binding.StatsTextBinding
import app.format.TimeFormatter
import java.text.ParseException
import app.view3.setVisible

class StatusCommentHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : ReceiptBubble<ScreenPlayerBinding>(context, messageBubbleProvider) {
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageStatusComment) {
            val comment = message
            // noIcon is true for a null or empty icon. In that case the image view is shown;
            // otherwise the icon string is shown as text in its place.
            val noIcon = comment.icon.isNullOrEmpty()
            // direct 1 shows contentGroup and hides the loading bar and badge. Any other value
            // shows controlsGroup, and the message status drives those two views.
            if (message.direct == 1) {
                (binding as ScreenPlayerBinding?)?.contentGroup?.visibility = View.VISIBLE
                (binding as ScreenPlayerBinding?)?.controlsGroup?.visibility = View.GONE
                (binding as ScreenPlayerBinding?)?.loadingBar?.visibility = View.GONE
                (binding as ScreenPlayerBinding?)?.badgeImage?.visibility = View.GONE
                (binding as ScreenPlayerBinding?)?.coverImage.setVisible(noIcon)
                (binding as ScreenPlayerBinding?)?.timeText.setVisible(!noIcon)
                if (!noIcon) {
                    (binding as ScreenPlayerBinding?)?.timeText?.text = comment.icon
                }
                (binding as ScreenPlayerBinding?)?.subtitleText?.text = comment.desc
                // Here contentLayout and titleText are passed together, which is the same pair the
                // long-click listener reports for this side.
                trackLongClickViews((binding as ScreenPlayerBinding?)?.contentLayout, (binding as ScreenPlayerBinding?)?.titleText)
            } else {
                (binding as ScreenPlayerBinding?)?.contentGroup?.visibility = View.GONE
                (binding as ScreenPlayerBinding?)?.controlsGroup?.visibility = View.VISIBLE
                updateSendStatus(message.status, (binding as ScreenPlayerBinding?)?.loadingBar, (binding as ScreenPlayerBinding?)?.badgeImage)
                // Runs after updateSendStatus, so the bubble state is applied on top of the status
                // views just set.
                updateBubbleState(position, message)
                (binding as ScreenPlayerBinding?)?.thumbnailImage.setVisible(noIcon)
                (binding as ScreenPlayerBinding?)?.hintText.setVisible(!noIcon)
                if (!noIcon) {
                    (binding as ScreenPlayerBinding?)?.hintText?.text = comment.icon
                }
                (binding as ScreenPlayerBinding?)?.statusText?.text = comment.desc
                // This is the counterpart of the direct-1 branch: overlayLayout and countText form
                // the pair for this side.
                trackResendViews((binding as ScreenPlayerBinding?)?.overlayLayout, (binding as ScreenPlayerBinding?)?.countText)
            }
            // When the comment is empty, the title and count views are hidden.
            if (comment.comment.length > 0) {
                // Only the active side's comment view is made visible. The other side's comment
                // view keeps whatever visibility it had before, but its group is hidden above.
                if (message.direct == 1) {
                    (binding as ScreenPlayerBinding?)?.titleText?.visibility = View.VISIBLE
                } else {
                    (binding as ScreenPlayerBinding?)?.countText?.visibility = View.VISIBLE
                }
                if (message.direct == 1) {
                    (binding as ScreenPlayerBinding?)?.titleText?.text = comment.comment
                } else {
                    (binding as ScreenPlayerBinding?)?.countText?.text = comment.comment
                }
            } else {
                (binding as ScreenPlayerBinding?)?.titleText?.visibility = View.GONE
                (binding as ScreenPlayerBinding?)?.countText?.visibility = View.GONE
            }
            val visibleUids = bubbleProvider.visibleUids
            // The footer is hidden only when the provider gives a non-empty set that lacks this
            // message's uuid. For example, a set {a, b} with uuid c hides it, while a null or
            // empty set shows the footer on every bubble.
            if (visibleUids != null && !visibleUids.isEmpty() && !visibleUids.contains(message.uuid)) {
                (binding as ScreenPlayerBinding?)?.footerText?.visibility = View.GONE
            } else {
                (binding as ScreenPlayerBinding?)?.footerText?.visibility = View.VISIBLE
                // A ParseException from formatting createTime hides the footer, so a recycled view
                // never shows text left over from an earlier item.
                try {
                    (binding as ScreenPlayerBinding?)?.footerText?.text = TimeFormatter.formatRelativeDate(message.createTime)
                } catch (e: ParseException) {
                    (binding as ScreenPlayerBinding?)?.footerText?.visibility = View.GONE
                }
            }
        }
        // The base binding runs for every message, including ones that are not
        // ShsMessageStatusComment and therefore skip the block above.
        super.bindMessage(position, message)
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            // Only direct 0 messages refresh the status views here. Any other direct value ignores
            // "refresh_status", and every other status string goes to the base class.
            if (message.direct == 0) {
                updateSendStatus(message.status, (binding as ScreenPlayerBinding?)?.loadingBar, (binding as ScreenPlayerBinding?)?.badgeImage)
                updateBubbleState(position, message)
            }
        } else {
            super.onStatusChanged(position, message, status)
        }
    }

    override fun createBinding(): StatsTextBinding? {
        // Returns null while binding has not been created yet.
        return (binding as ScreenPlayerBinding?)?.headerBinding
    }

    override fun createBinding(viewGroup: ViewGroup): ScreenPlayerBinding {
        // attachToParent is false, so the parent adds the view itself.
        return ScreenPlayerBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    override fun inflateViews(view: View) {
        setClickView((binding as ScreenPlayerBinding?)?.avatarImage)
        // If this call also sets listeners on contentLayout or overlayLayout, the next call
        // replaces them, since a View holds only one long-click listener.
        setLongClickListeners((binding as ScreenPlayerBinding?)?.contentLayout, (binding as ScreenPlayerBinding?)?.overlayLayout)
        setLongClickView((binding as ScreenPlayerBinding?)?.avatarImage)
        setupLongClickListeners()
        setResendClickView((binding as ScreenPlayerBinding?)?.badgeImage)
        trackClickViews(
            (binding as ScreenPlayerBinding?)?.footerText,
            (binding as ScreenPlayerBinding?)?.avatarImage,
            (binding as ScreenPlayerBinding?)?.loadingBar,
            (binding as ScreenPlayerBinding?)?.badgeImage
        )
    }

    /**
     * The avatar image is the view returned as this bubble's photo.
     */
    override fun getPhotoView(): ImageView? = (binding as ScreenPlayerBinding?)?.avatarImage

    private fun setupLongClickListeners() {
        // A long press on either part of a bubble reports both of its views to the adapter listener.
        val longClickListener = View.OnLongClickListener { view ->
            if (view != null && viewHolder != null && viewHolder!!.get() != null && adapterListener != null && binding != null) {
                if (view == (binding as ScreenPlayerBinding?)?.contentLayout || view == (binding as ScreenPlayerBinding?)?.titleText) {
                    adapterListener!!.onItemSelected(
                        this@StatusCommentHolder,
                        listOf<View>(
                            (binding as ScreenPlayerBinding?)!!.contentLayout,
                            (binding as ScreenPlayerBinding?)!!.titleText
                        ),
                        viewHolder!!.get()!!.adapterPosition
                    )
                } else if (view == (binding as ScreenPlayerBinding?)?.overlayLayout || view == (binding as ScreenPlayerBinding?)?.countText) {
                    adapterListener!!.onItemSelected(
                        this@StatusCommentHolder,
                        listOf<View>(
                            (binding as ScreenPlayerBinding?)!!.overlayLayout,
                            (binding as ScreenPlayerBinding?)!!.countText
                        ),
                        viewHolder!!.get()!!.adapterPosition
                    )
                }
                // Returns true even when the view matched neither pair, so the long press is still
                // consumed.
                return@OnLongClickListener true
            }
            false
        }
        (binding as ScreenPlayerBinding?)?.contentLayout?.setOnLongClickListener(longClickListener)
        (binding as ScreenPlayerBinding?)?.titleText?.setOnLongClickListener(longClickListener)
        (binding as ScreenPlayerBinding?)?.overlayLayout?.setOnLongClickListener(longClickListener)
        (binding as ScreenPlayerBinding?)?.countText?.setOnLongClickListener(longClickListener)
    }
}
