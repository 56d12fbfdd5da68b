/*
 * Renders a link message in the chat list, using one of two layouts chosen by message.direct. When
 * direct is 1, the frame shows an optional title, the text, the link and an image sized by a
 * ConstraintSet ratio. Otherwise row1 shows the send status, the text, the link and an image. Taps
 * on the container or row2 go to rate-limited companion handlers: each maps the message's action
 * string to an event key, passes it with the message url to the bubble's eventListener, and sends
 * a HelperMsgReportRequest when the message carries a non-empty aid.
 */
package app.chat.url

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageLink
import app.binding.HeaderBinding
import app.binding.StatsTextBinding
import app.binding.ProfileCardBinding7
import app.matchmaking2.HelperMsgReportRequest
import app.util.CollectionUtils
import app.util.DeviceUtils
import app.util.RateLimiter
import app.util2.ImageLoader
import app.format.TimeFormatter
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll
import chat.bubble.MessageBubble
import chat.bubble.ReceiptBubble
import java.text.ParseException

/**
 * Builds its views from ProfileCardBinding7 through ReceiptBubble, so every binding access below
 * is null-safe and does nothing when no binding exists.
 */
class LinkMessageBubble(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) :
    ReceiptBubble<ProfileCardBinding7>(
        context,
        messageBubbleProvider
    ) {

    /**
     * A "refresh_status" update is handled here and never reaches super. Only direct 0 bubbles
     * show the progress and icon views, so a direct 1 message ignores it. Any other status string
     * goes to the base class.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        if ("refresh_status" == status) {
            if (message.direct == 0) {
                val messageSendStatus = message.status
                updateSendStatus(messageSendStatus, binding?.progress, binding?.icon)
                updateBubbleState(position, message)
            }
        } else {
            super.onStatusChanged(position, message, status)
        }
    }

    /**
     * A message that is not a ShsMessageLink skips all link binding and only gets
     * super.bindMessage at the end.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageLink) {
            // Direct 1 uses the frame layout and hides row1. The else branch does the reverse, so
            // each bind leaves exactly one of the two visible.
            if (message.direct == 1) {
                binding?.frame?.visibility = View.VISIBLE
                binding?.row1?.visibility = View.GONE
                val title = message.title
                // A null or blank title hides text4 rather than leaving an empty line above the
                // text.
                if (title.isNullOrBlank()) {
                    binding?.text4?.gone()
                } else {
                    binding?.text4?.visible()
                    binding?.text4?.text = message.title
                }
                binding?.text1?.text = message.text
                val link = message.link
                // Clearing the listener on an empty link stops a listener from an earlier bind of
                // this view from opening a stale link.
                if (link.isNullOrEmpty()) {
                    goneAll(binding?.text2, binding?.spacer)
                    binding?.container?.setOnClickListener(null)
                } else {
                    visibleAll(binding?.text2, binding?.spacer)
                    binding?.text2?.text = message.link
                    // The lambda captures this message and the bind-time position, which
                    // onTitleLinkClick later passes to the event listener.
                    binding?.container?.setOnClickListener { view: View? -> onTitleLinkClick(message, this, position, view) }
                }
                val imgView = message.img
                if (imgView.isNullOrEmpty()) {
                    binding?.image1?.gone()
                } else {
                    binding?.image1?.visible()
                    val width = message.w
                    val height = message.h
                    // The ratio changes only when both dimensions are known and positive.
                    // Otherwise the container keeps its current constraints, while the image still
                    // loads with 0 for any missing size.
                    if (width != null && width > 0
                        && height != null && height > 0
                        && binding != null
                    ) {
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(
                            binding?.container
                        )
                        // The ratio is the width divided by the height, written as a float string;
                        // for example, w 800 and h 400 give "2.0".
                        constraintSet.setDimensionRatio(binding!!.image1.id, "" + width!!.toFloat() / height)
                        constraintSet.applyTo(binding?.container)
                    }
                    binding?.image1?.let { it1 -> ImageLoader.loadCroppedImage(it1, context, message.img, width ?: 0, height ?: 0) }
                }
                // Registers the container as a long-click view only in the direct 1 layout. The
                // other branch registers row2 with trackResendViews instead.
                trackLongClickViews(binding?.container)
            } else {
                binding?.frame?.visibility = View.GONE
                binding?.row1?.visibility = View.VISIBLE
                // In this layout the send status is bound on every bind, and onStatusChanged
                // refreshes it later.
                updateSendStatus(message.status, binding?.progress, binding?.icon)
                updateBubbleState(position, message)
                binding?.text5?.text = message.text
                val link = message.link
                if (link.isNullOrEmpty()) {
                    goneAll(binding?.text6)
                    binding?.row2?.setOnClickListener(null)
                } else {
                    visibleAll(binding?.text6)
                    binding?.text6?.text = message.link
                    // Footer taps go through onFooterLinkClick, which uses the same action-to-key
                    // mapping as the title tap.
                    binding?.row2?.setOnClickListener { view: View? -> onFooterLinkClick(message, this, position, view) }
                }
                val imgView = message.img
                if (imgView.isNullOrEmpty()) {
                    binding?.image2?.gone()
                } else {
                    binding?.image2?.visible()
                    // No dimension ratio is applied here; the loader gets the message sizes
                    // directly, with 0 standing in for null.
                    binding?.image2?.let { ImageLoader.loadCroppedImage(it, context, message.img, message.w ?: 0, message.h ?: 0) }
                }
                trackResendViews(binding?.row2)
            }
            // The time label shows only for uuids listed in the provider's visibleUids. If formatting throws
            // ParseException, the label is hidden instead.
            if (!CollectionUtils.isEmpty(bubbleProvider.visibleUids) &&
                bubbleProvider.visibleUids.contains(message.uuid)
            ) {
                binding?.text7?.visibility = View.VISIBLE
                try {
                    binding?.text7?.text = TimeFormatter.instance.formatRelativeDate(
                        message.createTime
                    )
                } catch (ignored: ParseException) {
                    binding?.text7?.visibility = View.GONE
                }
            } else {
                binding?.text7?.visibility = View.GONE
            }
        }
        // Runs after the link views are filled, for link and non-link messages alike.
        super.bindMessage(position, message)
    }

    override fun getNameView(): TextView? = binding?.text3

    /**
     * Returns the header part of the card binding, or null when no binding exists yet.
     */
    override fun createBinding(): StatsTextBinding? {
        return (binding as ProfileCardBinding7?)?.header
    }

    /**
     * Sets up filteredImage for click and long click, container and row2 for click and long click,
     * and icon for resend. It then registers the time, photo, progress and icon views with
     * trackClickViews.
     */
    override fun inflateViews(root: View) {
        setClickView(binding?.filteredImage)
        setClickListeners(binding?.container, binding?.row2)
        setLongClickView(binding?.filteredImage)
        setLongClickListeners(binding?.container, binding?.row2)
        setResendClickView(binding?.icon)
        trackClickViews(
            binding?.text7,
            binding?.filteredImage,
            binding?.progress,
            binding?.icon
        )
    }

    override fun getPhotoView(): ImageView? = binding?.filteredImage

    /**
     * Inflates with attachToRoot false, so the caller is left to add the view to the parent.
     */
    override fun createBinding(parent: ViewGroup): ProfileCardBinding7 {
        return ProfileCardBinding7.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Sends a report request for the aid rather than opening a dialog. The page tag comes from a
     * BaseActivityWrapper context, or else from DeviceUtils hashing "Message" with this bubble.
     */
    private fun showAidDialog(aid: String) {
        val activity = context
        val wrapper = if (activity is BaseActivityWrapper<*>) activity else null
        val pageTag = wrapper?.getPageTag() ?: let { DeviceUtils.instance.tagWithHash("Message", this) }
        HelperMsgReportRequest(pageTag, aid).execute(null)
    }

    companion object {
        private fun onFooterLinkClick(
            message: ShsMessage,
            bubble: LinkMessageBubble,
            position: Int,
            view: View?
        ) {
            // A tap that the limiter rejects is dropped entirely: no event is sent and no aid
            // report is made.
            if (!RateLimiter.instance.tryAcquire(500)) return
            if (view == null) return
            var foot: String
            run {
                // The cast only succeeds for ShsMessageLink. bindMessage attaches this handler
                // only inside its ShsMessageLink branch.
                val link: ShsMessageLink = message as ShsMessageLink
                // Any unlisted or null action falls back to "message_link_session"; for example,
                // "teamhome" yields "message_link_duo_squad" and "foo" yields the session key.
                when (link.action) {
                    "jobVeri" -> foot = "message_link_job"
                    "eduVeri" -> foot = "message_link_edu"
                    "praise" -> foot = "message_link_praise"
                    "web" -> foot = "message_link_web"
                    "edit" -> foot = "message_link_edit_info"
                    "grouping" -> foot = "message_link_grouping"
                    "miniPro" -> foot = "message_link_miniPro"
                    "matchmaker" -> foot = "message_link_matchmaker"
                    "outlook" -> foot = "message_link_outlook"
                    "regard" -> foot = "message_link_regard"
                    "browser" -> foot = "message_link_browser"
                    "pelnovel" -> foot = "message_link_blind_box"
                    "story" -> foot = "message_link_qa_story"
                    "teamhome" -> foot = "message_link_duo_squad"
                    "contact" -> foot = "message_link_contact"
                    else -> foot = "message_link_session"
                }
                val link2: ShsMessageLink = message
                val l = bubble.eventListener
                // The event carries the url field, not the displayed link text. A null listener
                // skips the event, but the aid report below still runs.
                l?.onItemAction(foot, view, position, link2.url)

                // The aid report always follows the event, and it is sent only for a non-null,
                // non-empty aid.
                link2?.aid?.let { aid ->
                    if (!aid.isEmpty()) {
                        bubble.showAidDialog(aid)
                    }
                }
            }
        }

        /**
         * Maps the same fifteen actions to the same keys as onFooterLinkClick in a different
         * order. Editing one mapping without the other would make title and footer taps report
         * different keys.
         */
        private fun onTitleLinkClick(
            message: ShsMessage,
            bubble: LinkMessageBubble,
            position: Int,
            view: View?
        ) {
            if (!RateLimiter.instance.tryAcquire(500)) return
            if (view == null) return
            var foot: String
            run {
                val link: ShsMessageLink = message as ShsMessageLink
                when (link.action) {
                    "eduVeri" -> foot = "message_link_edu"
                    "edit" -> foot = "message_link_edit_info"
                    "browser" -> foot = "message_link_browser"
                    "grouping" -> foot = "message_link_grouping"
                    "pelnovel" -> foot = "message_link_blind_box"
                    "matchmaker" -> foot = "message_link_matchmaker"
                    "outlook" -> foot = "message_link_outlook"
                    "story" -> foot = "message_link_qa_story"
                    "teamhome" -> foot = "message_link_duo_squad"
                    "praise" -> foot = "message_link_praise"
                    "web" -> foot = "message_link_web"
                    "regard" -> foot = "message_link_regard"
                    "contact" -> foot = "message_link_contact"
                    "jobVeri" -> foot = "message_link_job"
                    "miniPro" -> foot = "message_link_miniPro"
                    else -> foot = "message_link_session"
                }
                val link2: ShsMessageLink = message
                val l = bubble.eventListener
                l?.onItemAction(foot, view, position, link2.url)

                link2?.aid?.let { aid ->
                    if (!aid.isEmpty()) {
                        bubble.showAidDialog(aid)
                    }
                }
            }
        }
    }
}
