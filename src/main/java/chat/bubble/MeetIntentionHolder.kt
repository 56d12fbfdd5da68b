/*
 * Shows a meet-intention prompt built from a string resource and the formatted gender, with two
 * debounced buttons beneath it. dateText sends MEET_INTENTION_REFUSE and nameText sends
 * MEET_INTENTION_ACCEPT to eventListener, each with the adapter position and a null payload.
 * Status changes have no effect.
 */
package chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import app.binding.SpacedTextItemBinding
import app.format.GenderFormatter
import app.gesture.fling.DebouncedClickListener
import app.util2.ResourceUtils

class MeetIntentionHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    CardBubbleHolder<SpacedTextItemBinding>(context, messageBubbleProvider) {

    /**
     * The text depends only on getGender(), not on the message content.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        // The value of getGender() is passed through GenderFormatter and then substituted into
        // R.string.push_card_meet_title.
        binding?.contentText?.text = ResourceUtils.formatStringRes(
            R.string.push_card_meet_title, GenderFormatter.format(getGender())
        )
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}

    override fun createBinding(parent: ViewGroup): SpacedTextItemBinding {
        return SpacedTextItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun inflateViews(root: View) {
        binding?.dateText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(widget: View?) {
                // A null widget ends the click without sending any event.
                widget ?: return
                // The position comes from adapterPosition; viewHolder and its referenced holder
                // must be non-null here, because !! throws otherwise.
                eventListener?.onItemAction(
                    MEET_INTENTION_REFUSE,
                    widget,
                    viewHolder!!.get()!!.adapterPosition,
                    null
                )
            }
        })
        binding?.nameText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(widget: View?) {
                widget ?: return
                eventListener?.onItemAction(
                    MEET_INTENTION_ACCEPT,
                    widget,
                    viewHolder!!.get()!!.adapterPosition,
                    null
                )
            }
        })
        // The whole root view is given to trackClickViews, not individual children.
        trackClickViews(root)
    }

    companion object {
        /**
         * Action keys that eventListener receives for the refuse and accept buttons.
         */
        const val MEET_INTENTION_REFUSE = "meet_intention_refuse"
        const val MEET_INTENTION_ACCEPT = "meet_intention_accept"
    }
}
