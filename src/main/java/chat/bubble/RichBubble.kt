/*
 * Text bubble with two sides: a message with direct 1 shows the right-hand text in the image
 * frame, and any other message shows the left-hand text with send progress and error views.
 * createBinding builds the views, inflateViews wires clicks and bindMessage fills them.
 * bindMessage also shows a relative time label for uuids the provider lists and refreshes a
 * check-in footer. onStatusChanged refreshes only the send state or the footer for known status
 * strings. While isPelnoVelEnabled is on, the avatar grows and applyBubbleLayout restyles the
 * views.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.binding.BubbleRichCompositeBinding
import app.binding.StatsTextBinding
import app.chat.url.UrlTextBubble
import app.format.TimeFormatter
import app.view3.gone
import app.view3.visibleAll
import app.view3.goneAll
import app.view3.visible
import com.zendator.galnoto.im.beans.message.ShsMessage
import java.text.ParseException

/**
 * Text bubble that shows a check-in footer and a larger avatar when blind box is enabled.
 */
class RichBubble(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    UrlTextBubble<BubbleRichCompositeBinding>(context, messageBubbleProvider) {

    /**
     * The blind-box avatar dimension replaces the parent's size only while the provider flag is
     * on, and the flag is read on every call.
     */
    override fun getAvatarSize(): Int {
        return if (bubbleProvider.isPelnoVelEnabled) {
            context.resources.getDimensionPixelSize(R.dimen.blind_box_avatar_size)
        } else {
            super.getAvatarSize()
        }
    }

    override fun createBinding(parent: ViewGroup): BubbleRichCompositeBinding {
        return BubbleRichCompositeBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun inflateViews(root: View) {
        setClickView(binding?.contentImage)
        setClickListeners(binding?.contentTextRight, binding?.contentTextLeft)
        setLongClickView(binding?.contentImage)
        setLongClickListeners(binding?.contentTextRight, binding?.contentTextLeft)
        setResendClickView(binding?.contentError)
        trackClickViews(
            binding?.counterLabel,
            binding?.contentImage,
            binding?.contentProgressBar,
            binding?.contentError
        )
        // The flag is checked here at inflation and not in bindMessage, so rebinding does not
        // reapply this layout.
        if (bubbleProvider.isPelnoVelEnabled) {
            applyBubbleLayout(
                context,
                binding?.contentImage,
                binding?.contentLinear,
                binding?.includedFooter?.root,
                binding?.includedFooter?.checkInText,
                binding?.contentTextRight,
                binding?.contentTextLeft
            )
        }
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message.direct == 1) {
            binding?.contentImageFrame?.visibility = View.VISIBLE
            binding?.contentTextFrame?.visibility = View.GONE

            binding?.contentTextRight?.text = message.content
            trackLongClickViews(binding?.contentLinear)
        } else {
            binding?.contentImageFrame?.visibility = View.GONE
            binding?.contentTextFrame?.visibility = View.VISIBLE

            // Only this side shows the send status
            updateSendStatus(
                message.status,
                binding?.contentProgressBar,
                binding?.contentError
            )
            updateBubbleState(position, message)

            binding?.contentTextLeft?.text = message.content
            trackResendViews(binding?.contentTextLeft)
        }

        // The time label is shown only for messages listed by the provider
        if (bubbleProvider.visibleUids
                .isNotEmpty() && bubbleProvider.visibleUids.contains(message.uuid)
        ) {
            binding?.counterLabel?.visibility = View.VISIBLE
            // If formatting createTime throws ParseException, the label is hidden rather than left
            // showing earlier text.
            try {
                binding?.counterLabel?.text = TimeFormatter.formatRelativeDate(message.createTime)
            } catch (e: ParseException) {
                binding?.counterLabel?.visibility = View.GONE
            }
        } else {
            binding?.counterLabel?.visibility = View.GONE
        }
        updatePelnoVelStatus(message)
        super.bindMessage(position, message)
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        if ("refresh_status" == status) {
            // Send status exists only on the left-hand side, so refresh_status is ignored for a
            // message with direct 1 or any value other than 0.
            if (message.direct == 0) {
                updateSendStatus(
                    message.status,
                    binding?.contentProgressBar,
                    binding?.contentError
                )
                updateBubbleState(position, message)
            }
        } else if ("refresh_blind_box_check_in_status" == status) {
            // Only the footer is recomputed; the text and the time label stay as they were bound.
            updatePelnoVelStatus(message)
        } else {
            // Status strings not handled here go to the parent implementation.
            super.onStatusChanged(position, message, status)
        }
    }

    /**
     * Returns the stats panel nested in this bubble's binding, or null while no binding exists.
     */
    override fun createBinding(): StatsTextBinding? {
        return binding?.statsPanel
    }

    override val rightTextView: TextView?
        get() = binding?.contentTextRight

    override val leftTextView: TextView?
        get() = binding?.contentTextLeft

    override fun getPhotoView(): ImageView? {
        return binding?.contentImage
    }

    fun getCheckInTextView(): TextView? {
        return binding?.includedFooter?.checkInText
    }

    /**
     * The footer is shown only for a message with direct 1, sessionType 2 and a check-in text that
     * is already visible, and its check-in state comes from the provider's signed status for the
     * sender. Any other case hides the footer root and its nested header. The visibility test
     * reads state set outside this method, so the result depends on the view's earlier state.
     */
    private fun updatePelnoVelStatus(message: ShsMessage) {
        val footer = binding?.includedFooter ?: return
        if (message.direct == 1 && message.sessionType == 2 && footer.checkInText
                .visibility == View.VISIBLE
        ) {
            visibleAll(footer.root)
            footer.applyCheckInState(
                context, bubbleProvider.getSignedStatus(message.fromId)
            )
            return
        }
        goneAll(footer.root)
        goneAll(footer.includedHeader.root)
    }
}
