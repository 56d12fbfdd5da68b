/*
 * Binds a team-match card from a ShsMessageTeamMatch. The card shows a fixed description line, the
 * target and own activity names, the relative creation time, and a hint line led by a dot image.
 * Unlike the text bubbles, it uses ShadowBlurItemBinding. It writes each part through small
 * helpers, which hide a view when its text is blank or the time cannot be formatted.
 */
package chat.bubble2

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import anim.PaddedImageSpan
import app.binding.ShadowBlurItemBinding
import app.format.TimeFormatter
import app.view3.gone
import app.view3.visible
import chat.bubble.MessageBubble
import chat.bubble.CardBubbleHolder
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.team.ShsMessageTeamMatch
import java.text.ParseException

class TeamMatchBubble(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : CardBubbleHolder<ShadowBlurItemBinding>(context, messageBubbleProvider) {

    override fun bindMessage(position: Int, message: ShsMessage) {
        // Any other message type returns here, so no view is updated for it.
        val teamMsg = message as? ShsMessageTeamMatch ?: return

        // 通用上层文案固定
        binding?.shareText?.text = context.getString(R.string.hint_activity_match_description)
        updateActivityTexts(teamMsg.targetActivity, teamMsg.ownActivity)

        showTimeText(message)
        showHintSpan()
    }

    /**
     * 设置文本并根据内容控制可见性
     */
    private fun setTextOrHide(target: TextView?, content: String) {
        // isBlank also treats whitespace-only content, such as three spaces, as empty and hides
        // the view.
        if (content.isBlank()) {
            target?.gone()
        } else {
            target?.visible()
            target?.text = content
        }
    }

    /**
     * 根据源和目标活动更新文本，避免相同内容写入多个控件
     */
    private fun updateActivityTexts(target: String, origin: String) {
        // Example: target "A" and origin "A" fill only contentText, while target "A" and origin
        // "B" fill both views. A blank value still hides its own view in either branch.
        if (target == origin) {
            // 只更新 contentText，usernameText 隐藏
            setTextOrHide(binding?.contentText, target)
            binding?.usernameText?.gone()
        } else {
            // 分别填充两个控件
            setTextOrHide(binding?.contentText, target)
            setTextOrHide(binding?.usernameText, origin)
        }
    }

    /**
     * 构建带图标的提示文本，失败时只显示文字
     */
    private fun showHintSpan() {
        val hint = context.getString(R.string.hint_activity_match_point_hint)
        try {
            // The two leading spaces give the image a character to replace at index 0 and leave
            // one space between the dot and the hint. For a hint of length 5, the text has length
            // 7 and the span covers only [0, 1).
            val builder = SpannableString("  $hint")
            val drawable = PaddedImageSpan(context, R.drawable.static_dot_primary)
            builder.setSpan(drawable, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding?.timeText?.text = builder
        } catch (_: Exception) {
            binding?.timeText?.text = hint
        }
    }

    /**
     * 计算时间文本并切换可见性
     */
    private fun showTimeText(message: ShsMessage) {
        try {
            val time = TimeFormatter.instance.formatRelativeDate(message.createTime)
            binding?.countText?.text = time
            binding?.countText?.visible()
        } catch (_: ParseException) {
            binding?.countText?.gone()
        }
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}

    override fun createBinding(parent: ViewGroup): ShadowBlurItemBinding {
        return ShadowBlurItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun inflateViews(root: View) {
        trackClickViews(root)
    }
}
