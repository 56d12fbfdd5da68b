/*
 * Shows plain tip text with a relative timestamp that appears only when the message uuid is in
 * bubbleProvider.visibleUids. inflateViews assigns both lateinit text views and must run before
 * bindMessage.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.emoji.widget.EmojiAppCompatTextView
import app.format.TimeFormatter
import chat.bubble.MessageBubble.MessageBubbleProvider
import com.zendator.galnoto.im.beans.message.ShsMessage
import java.text.ParseException

class TipMessageBubble(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider
) : MessageBubble(context, messageBubbleProvider) {

    private lateinit var tvTip: EmojiAppCompatTextView

    private lateinit var tvTime: TextView

    override fun bindMessage(adapterPosition: Int, message: ShsMessage) {
        tvTip.text = message.content

        // A null or empty set hides the time, and a ParseException from formatting also hides it
        // instead of leaving stale text visible.
        val set = bubbleProvider.visibleUids
        // 设置时间显示
        if (set != null && !set.isEmpty() && set.contains(message.uuid)) {
            tvTime.visibility = View.VISIBLE
            try {
                tvTime.text = TimeFormatter.formatRelativeDate(message.createTime)
            } catch (ignored: ParseException) {
                tvTime.visibility = View.GONE
            }
        } else {
            tvTime.visibility = View.GONE
        }
    }

    /**
     * Status updates leave the tip unchanged.
     */
    override fun onStatusChanged(adapterPosition: Int, message: ShsMessage, status: String) { }

    override fun inflateViews(root: View) {
        tvTime = root.findViewById<TextView>(R.id.time_view)
        tvTip = root.findViewById<EmojiAppCompatTextView>(R.id.tip_view)

        trackClickViews(root)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_tip_common_layout
    }
}
