/*
 * Draws a centred tip row in the chat list, choosing its look by the message's class. bindMessage
 * first sets the content text. For a plain tip it shows the jump label only for one action value.
 * For a revoke tip it rewrites the text, and when direct is 0 and the revoked content is non-empty
 * it appends a tappable span. bindMessage reads lateinit views, so inflateViews must have run
 * first. ActionSpan passes a span tap to the bubble's event listener with the row's adapter
 * position.
 */
package chat.bubble

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiAppCompatTextView
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.library.tools.GlobalClickInterceptor

/**
 * Centred tip line (view type 101): a tip with showType 1, which may offer a jump to the message
 * page, or a revoke tip, whose sender may edit the revoked text again.
 */
class TipBubble(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {
    private lateinit var llContent: LinearLayout
    private lateinit var tvTip: EmojiAppCompatTextView
    private lateinit var tvTipJump: TextView

    override fun bindMessage(position: Int, message: ShsMessage) {
        // This text is set for every message. A message of neither class below keeps it, along
        // with whatever alpha, colour and jump visibility the views last had.
        tvTip.text = message.content
        if (message is ShsMessageTip) {
            tvTip.alpha = 0.3f
            tvTip.setTextColor(ContextCompat.getColor(context, 2131100621))
            if ("tip_action_flash_jump_message" == message.action) {
                tvTipJump.visibility = View.VISIBLE
                tvTipJump.text = "前往消息页"
                // Assigning flags replaces every paint flag with the underline flag alone, which
                // also drops anti-aliasing. The next line turns anti-aliasing back on.
                tvTipJump.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
                tvTipJump.paint?.isAntiAlias = true
            } else tvTipJump.visibility = View.GONE
        } else if (message is ShsMessageRevokeTip) {
            // The jump label is hidden here too, because the same views may have shown it for a
            // tip bound earlier.
            tvTipJump.visibility = View.GONE
            tvTip.alpha = 1f
            tvTip.setTextColor(ContextCompat.getColor(context, 2131100615))
            if (message.direct == 0) {
                tvTip.text = "你撤回了一条消息"
                val revokeContent = message.revokeContent
                // With null or empty revoked content the line ends after the revoke notice, with
                // no span added and no movement method set.
                if (!revokeContent.isNullOrEmpty()) {
                    tvTip.append(" ")
                    val edit = SpannableString("重新编辑")
                    edit.setSpan(ActionSpan("revoke_tip_copy"), 0, edit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvTip.append(edit)
                    // Without LinkMovementMethod the TextView does not pass taps on to a
                    // ClickableSpan.
                    tvTip.movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                tvTip.text = String.format("\"%s\" 撤回了一条消息", getDisplayName(message.fromId))
            }
        }
    }

    // A tip is no sent message: it has no send status to show.
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}

    override fun inflateViews(root: View) {
        llContent = root.findViewById(com.zendator.galnoto.R.id.ll_content)
        tvTip = root.findViewById(com.zendator.galnoto.R.id.tv_tip)
        tvTipJump = root.findViewById(com.zendator.galnoto.R.id.tv_tip_jump)
        setClickListeners(llContent)
        trackClickViews(root)
    }

    override fun getLayoutRes(): Int = 2131558896

    /** Reports its action to the bubble's event listener, at most once in 500 ms. */
    inner class ActionSpan(private val action: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (!GlobalClickInterceptor.canClick(500L)) return
            // When the view holder reference is gone, the position falls back to 0.
            eventListener?.onItemAction(action, widget, viewHolder?.get()?.adapterPosition ?: 0, null)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // super gives the span the default link underline and colour. Both are then replaced,
            // so the span is drawn in #7360F4 without an underline.
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#7360F4")
        }
    }
}
