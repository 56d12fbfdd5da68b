/*
 * Binds a story-tag acceptance message in one of two layouts. A received message shows an accept
 * card whose action, title and description are formatted with a pronoun picked by isShe(). A sent
 * message shows a single content text instead. inflateViews must run before bindMessage because it
 * assigns every lateinit view, and reading one earlier throws. Taps on the action text are
 * debounced and reported to the event listener as "story_tag_accept" with the adapter position.
 */
package chat.bubble

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat2.MessageAdapter.MessageViewHolder
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.util.CollectionUtils
import chat.bubble.MessageBubble.MessageBubbleProvider
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import java.text.ParseException

class StoryTagAcceptHolder(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider
) : MessageBubble(context, messageBubbleProvider) {

    private lateinit var tvTime: TextView

    private lateinit var clAccept: ConstraintLayout
    private lateinit var tvAcceptTitle: AppCompatTextView
    private lateinit var tvAcceptDes: AppCompatTextView
    private lateinit var tvStoryTagControl: TextView

    private lateinit var tvStoryTagOut: TextView

    override fun getLayoutRes(): Int {
        return R.layout.bubble_story_tag_layout
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        // direct 1 is a received message
        if (message.direct == 1) {
            val pronoun = if (isShe()) "她" else "他";
            // Both branches set both containers, because views are reused across rows and would
            // otherwise keep the previous message's visibility.
            tvStoryTagOut.visibility = HIDDEN
            clAccept.visibility = View.VISIBLE
            tvStoryTagControl.text = GalnoToApplication.getInstance()
                .getString(R.string.routine_interested_accept_action, pronoun)
            tvAcceptTitle.text = GalnoToApplication.getInstance()
                .getString(R.string.routine_interested_accept_title, pronoun)
            tvAcceptDes.text = GalnoToApplication.getInstance()
                .getString(R.string.routine_interested_accept_desc, pronoun)
            // Long-click tracking is registered only for received cards, and it is registered
            // again on each bind.
            trackLongClickViews(clAccept)
        } else {
            clAccept.visibility = HIDDEN
            tvStoryTagOut.visibility = View.VISIBLE
        }
        // Example: if visibleUids is empty or lacks this uuid, the time is hidden. If it contains
        // the uuid, the relative date is shown, unless formatRelativeDate throws ParseException,
        // which hides the time instead.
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

        clAccept = onRoot.findViewById(R.id.accept_layout)
        tvAcceptTitle = onRoot.findViewById(R.id.message_title)
        tvAcceptDes = onRoot.findViewById(R.id.message_notice)

        tvStoryTagOut = onRoot.findViewById(R.id.message_content)

        tvStoryTagControl = onRoot.findViewById(R.id.action_control)

        val listener = DebouncedClickListener { view: View? -> onAcceptTagClick(view) }
        tvStoryTagControl.setOnClickListener(listener)
        // The time and the sent-message text are registered for click tracking once here; the
        // accept card is registered per bind instead.
        trackClickViews(tvTime, tvStoryTagOut)
    }

    private fun onAcceptTagClick(view: View?) {
        // Does nothing when the holder reference is empty or no event listener is set, so clicks
        // on a detached row are dropped.
        if (viewHolder != null && viewHolder!!.get() != null) {
            if (eventListener != null) {
                eventListener!!.onItemAction(
                    "story_tag_accept",
                    view!!,
                    (viewHolder!!.get() as MessageViewHolder).adapterPosition,
                    null
                )
            }
        }
    }

    companion object {
        /**
         * GONE rather than INVISIBLE, so hidden parts take no space in the layout.
         */
        private const val HIDDEN = View.GONE
    }
}
