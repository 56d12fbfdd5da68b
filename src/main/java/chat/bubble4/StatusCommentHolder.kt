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
import databinding.HolderPlayStartBinding
import app.binding.StatsTextBinding
import app.format.TimeFormatter
import java.text.ParseException
import app.view3.setVisible

class StatusCommentHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : ReceiptBubble<HolderPlayStartBinding>(context, messageBubbleProvider) {
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageStatusComment) {
            val comment = message
            // A null or empty icon shows the image view; otherwise the icon string is shown as
            // text in its place.
            val noIcon = comment.icon.isNullOrEmpty()
            // Direct 1 uses the content views and hides the send-status views; any other value
            // uses the controls views with send status and resend tracking.
            if (message.direct == 1) {
                (binding as HolderPlayStartBinding?)?.contentGroup?.visibility = View.VISIBLE
                (binding as HolderPlayStartBinding?)?.controlsGroup?.visibility = View.GONE
                (binding as HolderPlayStartBinding?)?.loadingBar?.visibility = View.GONE
                (binding as HolderPlayStartBinding?)?.badgeImage?.visibility = View.GONE
                setVisible((binding as HolderPlayStartBinding?)?.coverImage, noIcon)
                setVisible((binding as HolderPlayStartBinding?)?.timeText, !noIcon)
                if (!noIcon) {
                    (binding as HolderPlayStartBinding?)?.timeText?.text = comment.icon
                }
                (binding as HolderPlayStartBinding?)?.subtitleText?.text = comment.desc
                trackLongClickViews((binding as HolderPlayStartBinding?)?.contentLayout, (binding as HolderPlayStartBinding?)?.titleText)
            } else {
                (binding as HolderPlayStartBinding?)?.contentGroup?.visibility = View.GONE
                (binding as HolderPlayStartBinding?)?.controlsGroup?.visibility = View.VISIBLE
                updateSendStatus(message.status, (binding as HolderPlayStartBinding?)?.loadingBar, (binding as HolderPlayStartBinding?)?.badgeImage)
                updateBubbleState(position, message)
                setVisible((binding as HolderPlayStartBinding?)?.thumbnailImage, noIcon)
                setVisible((binding as HolderPlayStartBinding?)?.hintText, !noIcon)
                if (!noIcon) {
                    (binding as HolderPlayStartBinding?)?.hintText?.text = comment.icon
                }
                (binding as HolderPlayStartBinding?)?.statusText?.text = comment.desc
                trackResendViews((binding as HolderPlayStartBinding?)?.overlayLayout, (binding as HolderPlayStartBinding?)?.countText)
            }
            // When the comment is empty, the title and count views keep whatever visibility and
            // text they already had.
            if (comment.comment.length > 0) {
                if (message.direct == 1) {
                    (binding as HolderPlayStartBinding?)?.titleText?.visibility = View.VISIBLE
                } else {
                    (binding as HolderPlayStartBinding?)?.countText?.visibility = View.VISIBLE
                }
                if (message.direct == 1) {
                    (binding as HolderPlayStartBinding?)?.titleText?.text = comment.comment
                } else {
                    (binding as HolderPlayStartBinding?)?.countText?.text = comment.comment
                }
            }
            val visibleUids = bubbleProvider.visibleUids
            // The footer is hidden only when the list is non-empty and lacks this message's uuid;
            // a null or empty list shows the footer on every message.
            if (visibleUids != null && !visibleUids.isEmpty() && !visibleUids.contains(message.uuid)) {
                (binding as HolderPlayStartBinding?)?.footerText?.visibility = View.GONE
            } else {
                (binding as HolderPlayStartBinding?)?.footerText?.visibility = View.VISIBLE
                // A date the formatter cannot parse hides the footer rather than failing the whole
                // bind.
                try {
                    (binding as HolderPlayStartBinding?)?.footerText?.text = TimeFormatter.formatRelativeDate(message.createTime)
                } catch (e: ParseException) {
                    (binding as HolderPlayStartBinding?)?.footerText?.visibility = View.GONE
                }
            }
        }
        // Runs for every message type, including ones that skip the block above.
        super.bindMessage(position, message)
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        // A refresh only redraws send status and bubble state, and only for direct 0; other
        // messages ignore it, and it never reaches super.
        if (status == "refresh_status") {
            if (message.direct == 0) {
                updateSendStatus(message.status, (binding as HolderPlayStartBinding?)?.loadingBar, (binding as HolderPlayStartBinding?)?.badgeImage)
                updateBubbleState(position, message)
            }
        } else {
            // Every other status is handled by the base bubble.
            super.onStatusChanged(position, message, status)
        }
    }

    override fun createBinding(): StatsTextBinding? {
        return (binding as HolderPlayStartBinding?)?.header
    }

    override fun createBinding(viewGroup: ViewGroup): HolderPlayStartBinding {
        // The view is not attached here; the parent is passed only to resolve layout params.
        return HolderPlayStartBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    override fun inflateViews(view: View) {
        setClickView((binding as HolderPlayStartBinding?)?.avatarImage)
        setLongClickListeners((binding as HolderPlayStartBinding?)?.contentLayout, (binding as HolderPlayStartBinding?)?.overlayLayout)
        setLongClickView((binding as HolderPlayStartBinding?)?.avatarImage)
        setupLongClickListeners()
        setResendClickView((binding as HolderPlayStartBinding?)?.badgeImage)
        trackClickViews(
            (binding as HolderPlayStartBinding?)?.footerText,
            (binding as HolderPlayStartBinding?)?.avatarImage,
            (binding as HolderPlayStartBinding?)?.loadingBar,
            (binding as HolderPlayStartBinding?)?.badgeImage
        )
    }

    override fun getPhotoView(): ImageView? = (binding as HolderPlayStartBinding?)?.avatarImage

    private fun setupLongClickListeners() {
        // A long press on either part of a bubble reports both of its views to the adapter listener.
        val longClickListener = View.OnLongClickListener { view ->
            if (view != null && bindingHolder() != null && bindingHolder()!!.get() != null && adapterListener != null && binding != null) {
                // Either view of a pair reports the same pair, so both are treated as one bubble.
                if (view == (binding as HolderPlayStartBinding?)?.contentLayout || view == (binding as HolderPlayStartBinding?)?.titleText) {
                    adapterListener!!.onItemSelected(
                        this@StatusCommentHolder,
                        listOf<View>(
                            (binding as HolderPlayStartBinding?)!!.contentLayout,
                            (binding as HolderPlayStartBinding?)!!.titleText
                        ),
                        bindingHolder()!!.get()!!.adapterPosition
                    )
                } else if (view == (binding as HolderPlayStartBinding?)?.overlayLayout || view == (binding as HolderPlayStartBinding?)?.countText) {
                    adapterListener!!.onItemSelected(
                        this@StatusCommentHolder,
                        listOf<View>(
                            (binding as HolderPlayStartBinding?)!!.overlayLayout,
                            (binding as HolderPlayStartBinding?)!!.countText
                        ),
                        bindingHolder()!!.get()!!.adapterPosition
                    )
                }
                // Once the guards pass, the press is consumed even if the view matches neither
                // pair; a failed guard returns false so the press falls through.
                return@OnLongClickListener true
            }
            false
        }
        (binding as HolderPlayStartBinding?)?.contentLayout?.setOnLongClickListener(longClickListener)
        (binding as HolderPlayStartBinding?)?.titleText?.setOnLongClickListener(longClickListener)
        (binding as HolderPlayStartBinding?)?.overlayLayout?.setOnLongClickListener(longClickListener)
        (binding as HolderPlayStartBinding?)?.countText?.setOnLongClickListener(longClickListener)
    }
}
