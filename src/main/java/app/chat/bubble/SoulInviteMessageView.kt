/*
 * Binds a chat bubble for a soul-invitation message. When message.direct is 1 it shows an incoming
 * container with an action button; otherwise it shows an outgoing container with a title and a
 * description. inflateViews resolves the views and the click handling once, and bindMessage needs
 * those lateinit views set before it fills the texts and visibility for each message. Taps on the
 * action button go to eventListener as a "soul_invite" item action carrying the row's adapter
 * position.
 */
package app.chat.bubble

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat2.MessageAdapter
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.visible
import chat.bubble.MessageBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import java.text.ParseException

/**
 * 置顶灵魂邀请提示。
 *   direct=1 → 显示邀请接收容器与操作按钮
 *   其他 → 显示邀请发出容器
 */
class SoulInviteMessageView(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageBubble(context, messageBubbleProvider) {

    /**
     * These are assigned in inflateViews. tvSoulControl and tvInTitle are looked up by the same
     * ids that the soul-creation bubble uses.
     */
    private lateinit var tvTime: TextView
    private lateinit var clInviteIn: ConstraintLayout
    private lateinit var tvSoulControl: TextView
    private lateinit var tvInTitle: TextView
    private lateinit var clInviteOut: ConstraintLayout
    private lateinit var tvOutTitle: TextView
    private lateinit var tvOutDes: TextView

    override fun getLayoutRes(): Int = R.layout.msv__msg_soul_invite

    override fun bindMessage(i: Int, message: ShsMessage) {
        // The pronoun from isShe() is substituted into whichever title format string the branch
        // below loads.
        val sex = if (isShe()) "她" else "他"
        if (message.direct == 1) {
            clInviteIn.visible()
            clInviteOut.gone()
            val format = GalnoToApplication.getInstance()
                .getString(R.string.ilh__posted_soul_invitation_not_pinned)
            tvInTitle.text = String.format(format, sex)
            tvSoulControl.text = GalnoToApplication.getInstance()
                .getString(R.string.ilh__congratulations_pin_and_create_soul, sex)
            trackLongClickViews(clInviteIn)
        } else {
            clInviteIn.gone()
            clInviteOut.visible()
            val format = GalnoToApplication.getInstance()
                .getString(R.string.ilh__already_sent_new_invitation_to)
            tvOutTitle.text = String.format(format, sex)
            tvOutDes.text = ResourceUtils.getStringRes(R.string.ilh__wait_until_reply_soul_invitation)
            trackResendViews(clInviteOut)
        }
        // The time is visible only for a uuid listed in visibleUids, and it is hidden again if
        // formatting createTime throws ParseException; an empty list hides it without checking the
        // uuid.
        val uids = bubbleProvider.visibleUids
        if (uids.isNotEmpty() && uids.contains(message.uuid)) {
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
        clInviteIn = root.findViewById(R.id.mt_soul_invite_in_container_cl)
        tvSoulControl = root.findViewById(R.id.mt_soul_create_in_control_tv)
        tvInTitle = root.findViewById(R.id.mt_soul_create_in_title_tv)
        clInviteOut = root.findViewById(R.id.mt_soul_invite_out_container_cl)
        tvOutTitle = root.findViewById(R.id.mt_soul_invite_out_title_tv)
        tvOutDes = root.findViewById(R.id.mt_soul_invite_out_des_tv)
        tvSoulControl.setOnClickListener(DebouncedClickListener { view ->
            val holder = viewHolder
            // eventListener is copied to a local so that the null check and the call use the same
            // value without a non-null assertion.
            val listener = eventListener
            if (holder != null && holder.get() != null && listener != null) {
                listener.onItemAction(
                    "soul_invite",
                    view,
                    (holder.get() as MessageAdapter.MessageViewHolder).adapterPosition,
                    null
                )
            }
        })
        trackClickViews(tvTime)
    }

    companion object
}
