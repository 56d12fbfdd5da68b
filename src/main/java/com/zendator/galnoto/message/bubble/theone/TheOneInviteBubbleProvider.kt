/*
 * Renders a chat bubble for a "the one" invite message, using an incoming layout with a
 * status-driven action button or an outgoing layout with a fixed title and description.
 * inflateViews looks up the views and wires their clicks. bindMessage then fills the bubble for
 * each message, asking the injected status listener for the invite's current state instead of
 * reading it from the message. onStatusChanged reapplies only the state-dependent texts, drawables
 * and enabled flags when the "refresh_the_one_invite_state" signal arrives, leaving the title and
 * container visibility from binding in place. Clicks on the control button or the description are
 * debounced and forwarded as one item action carrying the holder's adapter position.
 */
package com.zendator.galnoto.message.bubble.theone

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import chat.bubble.MessageBubble
import app.chat2.MessageAdapter
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import app.util.CollectionUtils
import app.util.ScreenMetrics
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.log.AppLog
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll
import java.text.ParseException

/**
 * The context and provider go straight to MessageBubble; the status listener is kept for the
 * bubble's whole lifetime.
 */
class TheOneInviteBubbleProvider(context: Context,
                                 messageBubbleProvider: MessageBubble.MessageBubbleProvider,
                                 onTheOneInviteStatusListener: OnTheOneInviteStatusListener) : MessageBubble(context, messageBubbleProvider) {

    /**
     * The only source of the invite state. It is queried on every bind and every refresh, so a
     * state change shows only after one of those two calls runs.
     */
    private val statusListener: OnTheOneInviteStatusListener = onTheOneInviteStatusListener

    /**
     * Shared timestamp first, then the views that make up the incoming layout. All are lateinit,
     * so touching them before inflateViews runs throws UninitializedPropertyAccessException.
     */
    private lateinit var tvTime: TextView
    private lateinit var clIn: ConstraintLayout
    private lateinit var vInTypeBg: View
    private lateinit var tvTheOneControl: TextView
    private lateinit var tvInTitle: TextView
    private lateinit var tvInDes: TextView

    /**
     * Views that make up the outgoing layout; they are shown only when the message is not
     * incoming.
     */
    private lateinit var clOut: ConstraintLayout
    private lateinit var ivOutTypeBg: AppCompatImageView
    private lateinit var tvOutTitle: AppCompatTextView
    private lateinit var tvOutDes: AppCompatTextView

    /**
     * Every id looked up in inflateViews must exist in this layout, or findViewById returns null
     * and the non-null fields fail.
     */
    override fun getLayoutRes(): Int {
        return R.layout.message_bubble_provider_the_one_invite
    }

    override fun inflateViews(root: View) {
        tvTime = root.findViewById<TextView>(R.id.timeText)
        clIn = root.findViewById<ConstraintLayout>(R.id.inContainer)
        vInTypeBg = root.findViewById<View>(R.id.inTypeBackground)
        tvTheOneControl = root.findViewById<TextView>(R.id.controlText)
        tvInTitle = root.findViewById<TextView>(R.id.inTitle)
        tvInDes = root.findViewById<TextView>(R.id.inDescription)

        clOut = root.findViewById<ConstraintLayout>(R.id.outContainer)
        ivOutTypeBg = root.findViewById<AppCompatImageView>(R.id.outTypeBackground)
        tvOutTitle = root.findViewById<AppCompatTextView>(R.id.outTitle)
        tvOutDes = root.findViewById<AppCompatTextView>(R.id.outDescription)

        // One debounced listener serves both views. Disabled views receive no clicks, so the
        // enabled flags set during binding decide which view is live: in INVITE only the control
        // button, in every other state only the description.
        val listener = DebouncedClickListener { v -> onInviteClick(v) }
        tvTheOneControl.setOnClickListener(listener)
        tvInDes.setOnClickListener(listener)

        // The timestamp is registered with the base class's click tracking, separately from the
        // invite listener above.
        trackClickViews(tvTime)
    }

    /**
     * Messages that are not ShsMessageTheOne skip the invite part but still go through the
     * timestamp logic at the end.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageTheOne) {
            // Only direct == 1 takes the incoming branch; every other value is treated as
            // outgoing.
            if (message.direct == 1) {
                // 收到的邀请
                goneAll(clOut)
                // The bubble view is reused across messages of both directions, so the opposite
                // container must be hidden on every bind.
                visibleAll(clIn)
                visibleAll(tvTheOneControl)

                // mode == 1 selects the "two" background and title; any other value, including
                // unexpected ones, falls back to the "one" variant. The title is filled with the
                // formatted result of getGender() through the application instance.
                if (message.mode == 1) {
                    vInTypeBg.setBackgroundResource(R.drawable.message_bubble_content_bg_the_one_invite_two)
                    tvInTitle.text = GalnoToApplication.instance.getString(R.string.bubble_the_one_invite_title_in_two, GenderFormatter.format(getGender()))
                } else {
                    vInTypeBg.setBackgroundResource(R.drawable.message_bubble_content_bg_the_one_invite_one)
                    tvInTitle.text = GalnoToApplication.instance.getString(R.string.bubble_the_one_invite_title_in_one, GenderFormatter.format(getGender()))
                }

                // The five branches cover every InviteStatus value. Each one sets the
                // description's text, drawable, padding and enabled flag, plus the control's text,
                // background and enabled flag, so nothing left over from a recycled message stays
                // visible.
                when (statusListener.getInviteStatus(message)) {
                    OnTheOneInviteStatusListener.InviteStatus.INVITE -> {
                        // Clears the arrow and padding that an earlier non-INVITE binding may have
                        // left on this reused view.
                        tvInDes.setCompoundDrawables(null,null,null,null)
                        tvInDes.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 0f)
                        tvInDes.setText(R.string.the_one_invite_in_description_init)
                        // While the invite is pending the description is inert, so the only click
                        // path is the refuse button.
                        tvInDes.isEnabled = false

                        tvTheOneControl.setText(R.string.the_one_invite_refuse)
                        tvTheOneControl.isEnabled = true
                        tvTheOneControl.setBackgroundResource(R.drawable.bg_red_round_2)
                    }
                    OnTheOneInviteStatusListener.InviteStatus.ACCEPT -> {
                        // getDrawable may return null. In that case the text still changes, but
                        // the arrow and padding keep whatever the view already had.
                        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_content_arrow_right)
                        if (drawable != null) {
                            // setCompoundDrawables draws using the drawable's current bounds, so
                            // bounds must be set first. A drawable with a minimum size of 24×24
                            // gets bounds 0,0,24,24; without this step it would draw at zero size.
                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                            tvInDes.setCompoundDrawables(null, null, drawable, null)
                            tvInDes.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 5f)
                        }
                        tvInDes.setText(R.string.the_one_invite_in_see_detail)
                        tvInDes.compoundDrawablePadding
                        tvInDes.isEnabled = true

                        tvTheOneControl.setText(R.string.the_one_invite_accept)
                        tvTheOneControl.setBackgroundResource(R.drawable.bg_grey_round_1)
                        // Once the invite is answered, the control becomes a grey, disabled label
                        // and the description becomes the clickable entry to the details.
                        tvTheOneControl.isEnabled = false
                    }
                    // REFUSE, REVOKE and TIMEOUT match ACCEPT except for the control's label
                    // string.
                    OnTheOneInviteStatusListener.InviteStatus.REFUSE -> {
                        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_content_arrow_right)
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                            tvInDes.setCompoundDrawables(null, null, drawable, null)
                            tvInDes.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 5f)
                        }
                        tvInDes.setText(R.string.the_one_invite_in_see_detail)
                        tvInDes.isEnabled = true

                        tvTheOneControl.setText(R.string.the_one_invite_refuse_result)
                        tvTheOneControl.isEnabled = false
                        tvTheOneControl.setBackgroundResource(R.drawable.bg_grey_round_1)
                    }
                    OnTheOneInviteStatusListener.InviteStatus.REVOKE -> {
                        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_content_arrow_right)
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                            tvInDes.setCompoundDrawables(null, null, drawable, null)
                            tvInDes.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 5f)
                        }
                        tvInDes.setText(R.string.the_one_invite_in_see_detail)
                        tvInDes.isEnabled = true

                        tvTheOneControl.setText(R.string.the_one_invite_revoke)
                        tvTheOneControl.isEnabled = false
                        tvTheOneControl.setBackgroundResource(R.drawable.bg_grey_round_1)
                    }
                    OnTheOneInviteStatusListener.InviteStatus.TIMEOUT -> {
                        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_content_arrow_right)
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                            tvInDes.setCompoundDrawables(null, null, drawable, null)
                            tvInDes.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 5f)
                        }
                        tvInDes.setText(R.string.the_one_invite_in_see_detail)
                        tvInDes.isEnabled = true

                        tvTheOneControl.setText(R.string.the_one_invite_timeout)
                        tvTheOneControl.isEnabled = false
                        tvTheOneControl.setBackgroundResource(R.drawable.bg_grey_round_1)
                    }
                }
                // Long-click tracking is registered on the incoming container only; the outgoing
                // branch registers resend tracking instead.
                trackLongClickViews(clIn)

            } else {
                // 发出的邀请
                goneAll(clIn)
                visibleAll(clOut)

                // The outgoing variants follow the same mode rule but set an image resource on an
                // image view instead of a view background. Their descriptions are fixed strings
                // with no status dependence.
                if (message.mode == 1) {
                    ivOutTypeBg.setImageResource(R.drawable.message_bubble_content_bg_the_one_invite_out_two)
                    tvOutTitle.text = GalnoToApplication.instance.getString(R.string.bubble_the_one_invite_title_out_two, GenderFormatter.format(getGender()))
                    tvOutDes.setText(R.string.bubble_the_one_invite_out_two)
                } else {
                    ivOutTypeBg.setImageResource(R.drawable.message_bubble_content_bg_the_one_invite_out_one)
                    tvOutTitle.text = GalnoToApplication.instance.getString(R.string.bubble_the_one_invite_title_out_one, GenderFormatter.format(getGender()))
                    tvOutDes.setText(R.string.bubble_the_one_invite_out_one)
                }

                // Registered on every outgoing bind, mirroring the long-click registration in the
                // incoming branch.
                trackResendViews(clOut)
            }
        }

        // The timestamp appears only when this message's uuid is in the provider's visibleUids.
        // The emptiness check runs first, so an empty collection hides the time without calling
        // contains.
        if (!CollectionUtils.isEmpty(bubbleProvider.visibleUids)
                && bubbleProvider.visibleUids.contains(message.uuid)) {
            tvTime.visibility = View.VISIBLE
            try {
                tvTime.text = TimeFormatter.formatRelativeDate(message.createTime)
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        } else {
            tvTime.visibility = View.GONE
        }
    }

    /**
     * Reacts only to the "refresh_the_one_invite_state" status on incoming messages and does not
     * check the message type. It leaves the title, background, container visibility and timestamp
     * untouched. Its five branches repeat those in bindMessage, so any change to one set must be
     * copied to the other to keep a refreshed bubble looking like a freshly bound one.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        if ("refresh_the_one_invite_state" == status
                && message.direct == 1) {
            val inviteStatus = statusListener.getInviteStatus(message)
            when (inviteStatus) {
                OnTheOneInviteStatusListener.InviteStatus.INVITE -> {
                    tvInDes.setText(R.string.the_one_invite_in_description_init)
                    tvInDes.isEnabled = false
                    tvInDes.setCompoundDrawables(null,null,null,null)
                    tvInDes.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 0f)

                    tvTheOneControl.setText(R.string.the_one_invite_refuse)
                    tvTheOneControl.isEnabled = true
                    tvTheOneControl.setBackgroundResource(R.drawable.bg_red_round_2)
                }
                OnTheOneInviteStatusListener.InviteStatus.ACCEPT -> {
                    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_content_arrow_right)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                        tvInDes.setCompoundDrawables(null, null, drawable, null)
                        tvInDes.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 5f)
                    }
                    tvInDes.setText(R.string.the_one_invite_in_see_detail)
                    tvInDes.isEnabled = true

                    tvTheOneControl.setText(R.string.the_one_invite_accept)
                    tvTheOneControl.setBackgroundResource(R.drawable.bg_grey_round_1)
                    tvTheOneControl.isEnabled = false
                }
                OnTheOneInviteStatusListener.InviteStatus.REFUSE -> {
                    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_content_arrow_right)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                        tvInDes.setCompoundDrawables(null, null, drawable, null)
                        tvInDes.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 5f)
                    }
                    tvInDes.setText(R.string.the_one_invite_in_see_detail)
                    tvInDes.isEnabled = true

                    tvTheOneControl.setText(R.string.the_one_invite_refuse_result)
                    tvTheOneControl.isEnabled = false
                    tvTheOneControl.setBackgroundResource(R.drawable.bg_grey_round_1)
                }
                OnTheOneInviteStatusListener.InviteStatus.REVOKE -> {
                    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_content_arrow_right)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                        tvInDes.setCompoundDrawables(null, null, drawable, null)
                        tvInDes.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 5f)
                    }
                    tvInDes.setText(R.string.the_one_invite_in_see_detail)
                    tvInDes.isEnabled = true

                    tvTheOneControl.setText(R.string.the_one_invite_revoke)
                    tvTheOneControl.isEnabled = false
                    tvTheOneControl.setBackgroundResource(R.drawable.bg_grey_round_1)
                }
                OnTheOneInviteStatusListener.InviteStatus.TIMEOUT -> {
                    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_content_arrow_right)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                        tvInDes.setCompoundDrawables(null, null, drawable, null)
                        tvInDes.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 5f)
                    }
                    tvInDes.setText(R.string.the_one_invite_in_see_detail)
                    tvInDes.isEnabled = true

                    tvTheOneControl.setText(R.string.the_one_invite_timeout)
                    tvTheOneControl.isEnabled = false
                    tvTheOneControl.setBackgroundResource(R.drawable.bg_grey_round_1)
                }
            }
            // Logs the control label that results from the refresh, which identifies the state
            // that was applied.
            AppLog.debug("theone_message", "refresh the one invite message to ${tvTheOneControl.text}")
        }
    }

    /**
     * Does nothing when the holder reference is unset or empty, or when no event listener is
     * attached. The cast assumes the holder is a MessageAdapter.MessageViewHolder; any other
     * holder type throws ClassCastException.
     */
    private fun onInviteClick(v: View?) {
        if (viewHolder != null && viewHolder!!.get() != null && eventListener != null) {
            val holder = viewHolder!!.get() as MessageAdapter.MessageViewHolder
            // Both clickable views send the same action string; the receiver can tell them apart
            // only by the view passed along. The extra argument is always null.
            eventListener!!.onItemAction("theone_invite_invite", v!!, holder.adapterPosition, null)
        }
    }

    /**
     * Implemented by the owner of this bubble to supply each message's current invite state. The
     * Kotlin return type is non-null, so every call must yield one of the five values.
     */
    interface OnTheOneInviteStatusListener {
        fun getInviteStatus(message: ShsMessage): InviteStatus

        enum class InviteStatus {
            INVITE, ACCEPT, REFUSE, REVOKE, TIMEOUT
        }
    }

}
