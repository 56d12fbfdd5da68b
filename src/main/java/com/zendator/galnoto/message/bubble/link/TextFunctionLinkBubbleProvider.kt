/*
 * Renders a link message as a chat bubble, either in the left layout or the right layout depending
 * on the message's direct value. refreshHolder fills the text, the optional title, the link label
 * and the image, and shows the time only for uuids listed by the bubble provider. When a link is
 * present, a tap on the bubble turns the message's action string into one of the companion
 * constants and passes it, with the view, position and url, to onMessageCustomClickListener. It
 * then reports the message's aid through HelperMsgReportApi. A separate status-only refresh path
 * updates the send state and receipt without rebinding the content.
 */
package com.zendator.galnoto.message.bubble.link

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.DeviceUtils
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.http.api.session.HelperMsgReportApi
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageLink
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import com.zendator.galnoto.tools.ext.loadThirdRect
import app.util.CollectionUtils
import databinding.ReceiptBinding
import databinding.TextLinkBubbleBinding
import java.text.ParseException

/**
 * Bubble for ShsMessageLink content, built on MessageReceiptBubble, so outgoing bubbles also carry
 * a read-receipt area supplied by getReceiptBinding.
 */
class TextFunctionLinkBubbleProvider(
    context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageReceiptBubble<TextLinkBubbleBinding>(
    context, messageBubbleProvider
) {

    /**
     * Function names handed to customClick; the listener receives these strings, not the raw
     * action values from the message.
     */
    companion object {
        const val MESSAGE_LINK_BLIND_BOX = "message_link_blind_box"
        const val MESSAGE_LINK_OUTLOOK = "message_link_outlook"
        const val MESSAGE_LINK_EDU = "message_link_edu"
        const val MESSAGE_LINK_JOB = "message_link_job"
        const val MESSAGE_LINK_PRAISE = "message_link_praise"
        const val MESSAGE_LINK_REGARD = "message_link_regard"
        const val MESSAGE_LINK_DUO_SQUAD = "message_link_duo_squad"
        const val MESSAGE_LINK_WEB = "message_link_web"
        const val MESSAGE_LINK_MINIPRO = "message_link_miniPro"
        const val MESSAGE_LINK_EDIT_INFO = "message_link_edit_info"
        const val MESSAGE_LINK_QA_STORY = "message_link_qa_story"
        const val MESSAGE_LINK_BROWSER = "message_link_browser"
        const val MESSAGE_LINK_GROUPING = "message_link_grouping"
        const val MESSAGE_LINK_CONTACT = "message_link_contact"
        const val MESSAGE_LINK_MATCHMAKER = "message_link_matchmaker"
        const val MESSAGE_LINK_SESSION = "message_link_session"
    }

    /**
     * Supplies the sender name view to the base class; it is null until the binding has been
     * inflated.
     */
    override val tvName: TextView?
        get() {
        return binding?.tvName
    }

    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    /**
     * Gives the base class the receipt sub-binding that refreshReceipt draws into.
     */
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.clReceipt
    }

    /**
     * Sets up the default photo, content, long-press and resend handlers once per holder;
     * refreshHolder may later replace the content click handler on sLLeft or sLRight with a link
     * handler.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.sLLeft, binding?.sLRight)
        setPhotoLongClickListener(binding?.ivPhoto)
        setContentLongClickListener(binding?.sLLeft, binding?.sLRight)
        setResend(binding?.ivResend)
        addAlphaAnimatorView(
            binding?.tvTime,
            binding?.ivPhoto,
            binding?.pgStatus,
            binding?.ivResend
        )
    }

    /**
     * Binds one message; content other than ShsMessageLink skips the bubble setup, and
     * super.refreshHolder still runs for every message.
     */
    override fun refreshHolder(
        position: Int, message: ShsMessage
    ) {
        if (message is ShsMessageLink) {
            // direct 1 is laid out in the left bubble, every other value in the right one
            if (message.direct == 1) {
                binding?.layoutLeft?.visibility = View.VISIBLE
                binding?.layoutRight?.visibility = View.GONE
                val msgLiveData = message
                // A null or blank title hides the title row, so no empty row is left above the
                // text.
                if (msgLiveData.title.isNullOrBlank()) {
                    binding?.tvTitle?.gone()
                } else {
                    binding?.tvTitle?.visible()
                    binding?.tvTitle?.text = message.title
                }
                binding?.tvTextLeft?.text = msgLiveData.text
                // The link label, the link container and the link click handler exist only when
                // link is non-empty.
                if (!msgLiveData.link
                        .isNullOrEmpty()
                ) {
                    visibleViews(binding?.btnLink, binding?.clLink)
                    binding?.btnLink?.text = msgLiveData.link
                    // Replaces the default content click handler set in createHolder, so a tap
                    // opens the link action instead.
                    binding?.sLLeft?.setOnClickListener(View.OnClickListener {
                        // Drops the tap when GlobalClickInterceptor.canClick(500) rejects it,
                        // which stops repeated dispatches from fast taps.
                        if (!GlobalClickInterceptor.canClick(500)) {
                            return@OnClickListener
                        }
                        if (it == null) {
                            return@OnClickListener
                        }

                        // Maps the action to a function name, for example "teamhome" to
                        // MESSAGE_LINK_DUO_SQUAD; a null or unlisted action falls back to
                        // MESSAGE_LINK_SESSION.
                        val functionName = when (msgLiveData.action) {
                            "pelnovel" -> MESSAGE_LINK_BLIND_BOX
                            "outlook" -> MESSAGE_LINK_OUTLOOK
                            "web" -> MESSAGE_LINK_WEB
                            "eduVeri" -> MESSAGE_LINK_EDU
                            "jobVeri" -> MESSAGE_LINK_JOB
                            "praise" -> MESSAGE_LINK_PRAISE
                            "regard" -> MESSAGE_LINK_REGARD
                            "teamhome" -> MESSAGE_LINK_DUO_SQUAD
                            "miniPro" -> MESSAGE_LINK_MINIPRO
                            "edit" -> MESSAGE_LINK_EDIT_INFO
                            "story" -> MESSAGE_LINK_QA_STORY
                            "browser" -> MESSAGE_LINK_BROWSER
                            "grouping" -> MESSAGE_LINK_GROUPING
                            "contact" -> MESSAGE_LINK_CONTACT
                            "matchmaker" -> MESSAGE_LINK_MATCHMAKER
                            else -> MESSAGE_LINK_SESSION
                        }

                        // The url is forwarded unchanged and may be null; this class only
                        // dispatches the click and does not open the link itself.
                        onMessageCustomClickListener?.customClick(
                            functionName, it, position, msgLiveData.url
                        )

                        // The report goes out only after the click has been dispatched, and only
                        // when aid is non-empty.
                        if (!msgLiveData.aid.isNullOrEmpty()) {
                            helperMsgReport(msgLiveData.aid!!)
                        }

                    })
                } else {
                    // Holders are reused, so without a link the default handlers are put back;
                    // otherwise a handler from an earlier link message would stay attached.
                    goneViews(binding?.btnLink, binding?.clLink)
                    setContentClickListener(binding?.sLLeft, binding?.sLRight)
                }

                val imagePath = msgLiveData.img
                if (imagePath.isNullOrEmpty()) {
                    binding?.ivLink?.gone()
                } else {
                    binding?.ivLink?.visible()
                    // Elvis binds tighter than the comparison, so this reads (w ?: 0) > 0; a
                    // missing or zero size skips the ratio change.
                    if (msgLiveData.w ?: 0 > 0 && msgLiveData.h ?: 0 > 0) {
                        if (binding != null) {
                            // Clones the constraints of sLLeft, so sLLeft must be a
                            // ConstraintLayout. With w=300 and h=200, ivLink gets the ratio string
                            // "1.5".
                            ConstraintSet().also { set ->
                                set.clone(binding?.sLLeft)
                                set.setDimensionRatio(
                                    binding!!.ivLink.id,
                                    "${(msgLiveData.w!!).toFloat() / (msgLiveData.h!!).toFloat()}"
                                )
                                set.applyTo(binding?.sLLeft)
                            }
                        }
                    }
                    // Loads the image using the given size, or 0 for any dimension the message
                    // lacks.
                    binding?.ivLink?.loadThirdRect(
                        context,
                        imagePath,
                        msgLiveData.w ?: 0,
                        msgLiveData.h ?: 0
                    )
                }
                // Registers the left bubble for the base class's scale animation.
                addLeftScaleAnimatorView(binding?.sLLeft)
            } else {
                // Only this branch shows the send status and the receipt; the left branch does
                // neither.
                binding?.layoutLeft?.visibility = View.GONE
                binding?.layoutRight?.visibility = View.VISIBLE
                showStatus(
                    message.status, binding?.pgStatus, binding?.ivResend
                )
                refreshReceipt(position, message)
                binding?.tvTextRight?.text = message.text
                val msgLiveData = message

                // The right layout has a single link label, tvLink, and no separate button or
                // container.
                if (!msgLiveData.link.isNullOrEmpty()) {
                    visibleViews(binding?.tvLink)
                    binding?.tvLink?.text = msgLiveData.link
                    // Uses the same action-to-function mapping and aid report as the left bubble,
                    // wired to sLRight.
                    binding?.sLRight?.setOnClickListener(View.OnClickListener {
                        if (!GlobalClickInterceptor.canClick(500)) {
                            return@OnClickListener
                        }
                        if (it == null) {
                            return@OnClickListener
                        }

                        val functionName = when (msgLiveData.action) {
                            "pelnovel" -> MESSAGE_LINK_BLIND_BOX
                            "outlook" -> MESSAGE_LINK_OUTLOOK
                            "web" -> MESSAGE_LINK_WEB
                            "eduVeri" -> MESSAGE_LINK_EDU
                            "jobVeri" -> MESSAGE_LINK_JOB
                            "praise" -> MESSAGE_LINK_PRAISE
                            "regard" -> MESSAGE_LINK_REGARD
                            "teamhome" -> MESSAGE_LINK_DUO_SQUAD
                            "miniPro" -> MESSAGE_LINK_MINIPRO
                            "edit" -> MESSAGE_LINK_EDIT_INFO
                            "story" -> MESSAGE_LINK_QA_STORY
                            "browser" -> MESSAGE_LINK_BROWSER
                            "grouping" -> MESSAGE_LINK_GROUPING
                            "contact" -> MESSAGE_LINK_CONTACT
                            "matchmaker" -> MESSAGE_LINK_MATCHMAKER
                            else -> MESSAGE_LINK_SESSION
                        }

                        onMessageCustomClickListener?.customClick(
                            functionName, it, position, msgLiveData.url
                        )
                        if (!msgLiveData.aid.isNullOrEmpty()) {
                            helperMsgReport(msgLiveData.aid!!)
                        }

                    })
                } else {
                    goneViews(binding?.tvLink)
                    // Restores the default handlers on both sides, matching the behaviour of the
                    // left branch.
                    setContentClickListener(binding?.sLLeft, binding?.sLRight)
                }
                val imagePath = msgLiveData.img
                if (imagePath.isNullOrEmpty()) {
                    binding?.ivRight?.gone()
                } else {
                    binding?.ivRight?.visible()
                    // The right image is loaded without changing its constraint ratio.
                    binding?.ivRight?.loadThirdRect(
                        context,
                        imagePath,
                        msgLiveData.w ?: 0,
                        msgLiveData.h ?: 0
                    )
                }
                // Registers the right bubble for the base class's scale animation.
                addRightScaleAnimatorView(binding?.sLRight)
            }
            // Shows the time only when showTimeMsgIdList is non-empty and contains this message's
            // uuid; every other case hides it.
            if (!CollectionUtils.isEmpty(messageBubbleProvider.showTimeMsgIdList()) && messageBubbleProvider.showTimeMsgIdList()
                    .contains(message.uuid)
            ) {
                binding?.tvTime?.visibility = View.VISIBLE
                // If createTime cannot be parsed, getMessageTime throws ParseException and the
                // time view is hidden instead of showing partial text.
                try {
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            } else {
                binding?.tvTime?.visibility = View.GONE
            }
        }
        super.refreshHolder(position, message)
    }

    /**
     * Partial refresh. "refresh_status" updates only the status and receipt, and only for messages
     * whose direct is 0. Any other status string goes to the base class.
     */
    override fun refreshHolder(
        position: Int, message: ShsMessage, status: String
    ) {
        if ("refresh_status" == status) {
            if (message.direct == 0) {
                showStatus(
                    message.status, binding?.pgStatus, binding?.ivResend
                )
                refreshReceipt(position, message)
            }
        } else {
            super.refreshHolder(position, message, status)
        }
    }

    private fun helperMsgReport(aid: String) {
        // Uses the hosting activity's httpTag when the context is a BaseActivityWrapper; otherwise
        // it builds a referer tag for "Message".
        val httpTag = (context as? BaseActivityWrapper<*>)?.httpTag ?: DeviceUtils.httpReferer("Message", this)
        // Sends the aid as a JSON POST and passes null as the request's callback argument.
        HelperMsgReportApi(httpTag, aid).requestPostJson(null)
    }

    /**
     * Span that routes a tap on linked text to onMessageCustomClickListener, using the given
     * function name and url.
     */
    inner class CustomClickableSpan(
        private val customType: String, private val url: String?
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (!GlobalClickInterceptor.canClick(500)) {
                return
            }

            if (null != onMessageCustomClickListener) {
                // The position falls back to 0 when no holder reference is set or the weakly held
                // holder has been collected.
                var position = 0
                if (null != bubbleViewHolderWeakReference) {
                    val bubbleViewHolder = bubbleViewHolderWeakReference!!.get()
                    if (null != bubbleViewHolder) {
                        // Reads adapterPosition at tap time, so the position reflects the holder's
                        // current place in the adapter.
                        position = bubbleViewHolder.adapterPosition
                    }
                }
                onMessageCustomClickListener!!.customClick(
                    customType, widget, position, url
                )
            }
        }

        /**
         * Draws the span text in the fixed colour #5D73F5 with no underline, overriding the
         * default link styling.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#5D73F5")
        }
    }

    override fun generateViewBinding(parent: ViewGroup): TextLinkBubbleBinding {
        // Inflates with attachToRoot false so the list adapter can attach the view itself.
        return TextLinkBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
