/*
 * Binds a chat bubble for a soul-creation message and chooses between an incoming layout and an
 * outgoing one by message.direct. inflateViews looks up the views once and installs the click
 * handling. bindMessage then fills the texts and sets visibility for each message, so inflateViews
 * must have run first. The action button reports taps through eventListener as a "soul_create"
 * item action with the row's adapter position.
 */
package app.chat.bubble

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat2.MessageAdapter
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.util.CollectionUtils
import chat.bubble.MessageBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import java.text.ParseException

/**
 * 灵魂创建提示。
 *   direct=1 → 显示接收方容器与操作按钮
 *   其他 → 显示发送方文案
 */
class SoulCreateMessageView(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider,
) : MessageBubble(context, messageBubbleProvider) {

    /**
     * These are assigned in inflateViews, and reading any of these lateinit views before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tvTime: TextView
    private lateinit var clIn: ConstraintLayout
    private lateinit var tvInTitle: AppCompatTextView
    private lateinit var tvOut: TextView
    private lateinit var tvSoulControl: TextView

    override fun getLayoutRes(): Int = R.layout.msv__msg_soul_create

    override fun bindMessage(i: Int, message: ShsMessage) {
        // Only direct == 1 shows the incoming container. The pronoun chosen by isShe() fills both
        // format strings, and only this branch registers clIn for long clicks.
        if (message.direct == 1) {
            val sex = if (isShe()) "她" else "他"
            tvOut.visibility = View.GONE
            clIn.visibility = View.VISIBLE
            tvSoulControl.text = GalnoToApplication.getInstance().getString(R.string.ilh__congratulations_both_posted_soul_creation, sex)
            tvInTitle.text = GalnoToApplication.getInstance().getString(R.string.ilh__you_can_create_soul_together, sex)
            trackLongClickViews(clIn)
        } else {
            clIn.visibility = View.GONE
            tvOut.visibility = View.VISIBLE
        }
        // The timestamp shows only when this message's uuid is in bubbleProvider.visibleUids and
        // formatting succeeds. For example, an empty visibleUids, or a ParseException from
        // formatting createTime, leaves it GONE.
        val uids = bubbleProvider.visibleUids
        if (!CollectionUtils.isEmpty(uids) && uids.contains(message.uuid)) {
            tvTime.visibility = View.VISIBLE
            try {
                tvTime.text = TimeFormatter.getInstance().formatRelativeDate(message.createTime)
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        } else {
            tvTime.visibility = View.GONE
        }
    }

    override fun onStatusChanged(i: Int, message: ShsMessage, status: String) = Unit

    override fun inflateViews(root: View) {
        tvTime = root.findViewById(R.id.timestamp)
        clIn = root.findViewById(R.id.mt_soul_create_in_container_cl)
        tvInTitle = root.findViewById(R.id.mt_soul_create_in_title_tv)
        tvOut = root.findViewById(R.id.mt_soul_create_out_tv)
        tvSoulControl = root.findViewById(R.id.mt_soul_create_in_control_tv)
        val listener = DebouncedClickListener { view ->
            val holder = viewHolder
            // The holder reference, its referent and eventListener must all be non-null, otherwise
            // the tap is dropped without any feedback.
            if (holder != null && holder.get() != null && eventListener != null) {
                eventListener!!.onItemAction(
                    "soul_create",
                    view,
                    (holder.get() as MessageAdapter.MessageViewHolder).adapterPosition,
                    null
                )
            }
        }
        tvSoulControl.setOnClickListener(listener)
        trackClickViews(tvTime, tvOut)
    }

    companion object
}
