/*
 * Binds a story-tag invitation message. A received invite shows the incoming card with a
 * pronoun-formatted action label. A sent invite shows the outgoing card, whose title and
 * description are formatted with the same pronoun. The pronoun is picked once per bind from
 * isShe(), so both branches use it. inflateViews looks up every lateinit view and wires a
 * debounced click on the action label, which reports "story_tag_invite" with the adapter position.
 */
package chat.bubble

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat2.MessageAdapter.MessageViewHolder
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.util.CollectionUtils
import app.view3.gone
import app.view3.visibleAll
import app.view3.goneAll
import app.view3.visible
import chat.bubble.MessageBubble.MessageBubbleProvider
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import java.text.ParseException

class StoryTagInviteHolder(context: Context, messageBubbleProvider: MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {
    private lateinit var tvTime: TextView
    private lateinit var clInviteReceive: ConstraintLayout
    private lateinit var receiveIconView: AppCompatImageView
    private lateinit var tvStoryTagControl: TextView
    private lateinit var inviteHintView: TextView

    private lateinit var clInviteSent: ConstraintLayout
    private lateinit var sentIconView: AppCompatImageView
    private lateinit var tvSentTitle: TextView
    private lateinit var tvSentDes: TextView

    override fun getLayoutRes(): Int {
        return R.layout.bubble_story_tag_invite_layout
    }

    override fun bindMessage(position: Int, message: ShsMessage) {

        val pronoun = if (isShe()) "她" else "他"
        // direct 1 is a received message
        if (message.direct == 1) {
            // Each branch shows one card and hides the other, because a reused row may still show
            // the card from its previous message.
            visibleAll(clInviteReceive)
            goneAll(clInviteSent)
            tvStoryTagControl.text = GalnoToApplication.getInstance()
                .getString(R.string.routine_interested_accept_action, pronoun)
            // Received cards get long-click tracking; sent cards get trackResendViews in the other
            // branch instead.
            trackLongClickViews(clInviteReceive)
        } else {
            goneAll(clInviteReceive)
            visibleAll(clInviteSent)
            // Title and description are format strings filled with the pronoun through
            // String.format, so the pronoun appears only where the resource holds a placeholder.
            val tittle = GalnoToApplication.getInstance()
                .getString(R.string.routine_interested_invite_title)
            tvSentTitle.text = String.format(tittle, pronoun)

            val des = GalnoToApplication.getInstance()
                .getString(R.string.routine_interested_invite_des)
            tvSentDes.text = String.format(des, pronoun)
            trackResendViews(clInviteSent)
        }

        // The time shows only when visibleUids is non-empty and contains this message's uuid. A
        // ParseException from formatRelativeDate hides the view rather than leaving the earlier
        // text on screen.
        if (!CollectionUtils.isEmpty(bubbleProvider.visibleUids)
            && bubbleProvider.visibleUids.contains(message.uuid)
        ) {
            tvTime.visibility = View.VISIBLE
            try {
                val time = TimeFormatter.formatRelativeDate(message.createTime)
                tvTime.text = time
            } catch (bind: ParseException) {
                tvTime.visibility = HIDDEN
            }
        } else {
            tvTime.visibility = HIDDEN
        }
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}

    override fun inflateViews(onRoot: View) {
        tvTime = onRoot.findViewById(R.id.title_time)

        clInviteReceive = onRoot.findViewById(R.id.in_invite_layout)
        receiveIconView = onRoot.findViewById(R.id.in_invite_icon)
        tvStoryTagControl = onRoot.findViewById(R.id.action_control)
        inviteHintView = onRoot.findViewById(R.id.in_invite_hint)

        clInviteSent = onRoot.findViewById(R.id.out_invite_layout)
        sentIconView = onRoot.findViewById(R.id.out_invite_icon)
        tvSentTitle = onRoot.findViewById(R.id.out_invite_title)
        tvSentDes = onRoot.findViewById(R.id.out_invite_des)

        val listener = DebouncedClickListener { view: View? -> onInviteTagClick(view) }
        tvStoryTagControl.setOnClickListener(listener)
        // Only the time view is registered for click tracking here; the cards are registered per
        // bind in bindMessage.
        trackClickViews(tvTime)
    }


    private fun onInviteTagClick(view: View?) {
        // Drops the click when the holder reference has been cleared or no event listener is set.
        if (viewHolder != null && viewHolder!!.get() != null) {
            if (eventListener != null) {
                eventListener!!.onItemAction(
                    "story_tag_invite",
                    view!!,
                    (viewHolder!!.get() as MessageViewHolder).adapterPosition,
                    null
                )
            }
        }
    }

    companion object {
        /**
         * GONE, so a hidden card or time leaves no gap in the layout.
         */
        private const val HIDDEN = View.GONE
    }
}
