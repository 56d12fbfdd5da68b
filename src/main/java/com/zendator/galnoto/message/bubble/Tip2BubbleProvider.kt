/*
 * Shows a centred system tip row for general tips and revoke notices. createHolder must run before
 * refreshHolder, because it fills the three lateinit views and attaches the click and alpha
 * handlers. General tips are dimmed and may carry an underlined jump label. When the local user
 * revokes a message that still has text, the row gets an inline span that reports a
 * revoke_tip_copy custom click. Status-only refreshes are ignored.
 */
package com.zendator.galnoto.message.bubble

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

import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip
import com.zendator.galnoto.im.beans.message.ShsMessageTip

class Tip2BubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {
    private lateinit var llContent: LinearLayout
    private lateinit var tvTip: EmojiAppCompatTextView
    private lateinit var tvTipJump: TextView

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Content is set first, so a message that is neither tip type shows its raw text with
        // whatever alpha and colour the last bind left.
        tvTip.text = message.content
        if (message is ShsMessageTip) {
            tvTip.alpha = 0.3f
            tvTip.setTextColor(ContextCompat.getColor(context, 2131100621))
            if ("tip_action_flash_jump_message" == message.action) {
                tvTipJump.visibility = View.VISIBLE
                tvTipJump.text = "前往消息页"
                // Assigning UNDERLINE_TEXT_FLAG replaces every other paint flag, which is why
                // anti-aliasing is switched on again right after.
                tvTipJump.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
                tvTipJump.paint?.isAntiAlias = true
            } else tvTipJump.visibility = View.GONE
        } else if (message is ShsMessageRevokeTip) {
            // 消息撤回
            tvTipJump.visibility = View.GONE
            tvTip.alpha = 1f
            tvTip.setTextColor(ContextCompat.getColor(context, 2131100615))
            // Here the text is replaced outright, and the re-edit link is appended only when
            // revokeContent is non-empty.
            if (message.direct == 0) { // 自己撤回
                tvTip.text = "你撤回了一条消息"
                val revokeContent = message.revokeContent
                if (!revokeContent.isNullOrEmpty()) {
                    tvTip.append(" ")
                    val reEditLink = SpannableString("重新编辑")
                    reEditLink.setSpan(CustomClickableSpan("revoke_tip_copy"), 0, reEditLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvTip.append(reEditLink)
                    // LinkMovementMethod lets the span receive taps, and it is set only on this
                    // path.
                    tvTip.movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                // Another user's revoke shows their quoted name from getName with no link.
                val revokeTipText = String.format("\"%s\" 撤回了一条消息", getName(message.fromId))
                tvTip.text = revokeTipText
            }
        }
    }

    /**
     * Partial status updates leave tip rows unchanged.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {}
    override fun createHolder(root: View) {
        llContent = root.findViewById(R.id.ll_content)
        tvTip = root.findViewById(R.id.tv_tip)
        tvTipJump = root.findViewById(R.id.tv_tip_jump)
        setContentClickListener(llContent)
        addAlphaAnimatorView(root)
    }

    /**
     * 自定义 ClickableSpan 类
     */
    inner class CustomClickableSpan(// 定义类型
        private val customType: String
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Taps closer together than canClick(500L) allows are dropped without telling the
            // listener.
            if (!GlobalClickInterceptor.canClick(500L)) return
            val listener = onMessageCustomClickListener
            if (listener != null) listener.customClick(
                customType,
                widget,
                bubbleViewHolderWeakReference?.get()?.adapterPosition ?: 0,
                null
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // This replaces the default link style with no underline and the fixed colour #7360F4.
            ds.isUnderlineText = false // 去掉下划线
            ds.color = Color.parseColor("#7360F4") // 设置文本颜色
        }
    }

    override fun getLayoutId(): Int = 2131558896
}
