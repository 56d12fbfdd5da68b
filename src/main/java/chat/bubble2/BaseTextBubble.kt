/*
 * Renders a text-only card bubble. Subclasses supply the title text and an optional leading icon.
 * bindMessage combines them with the message's relative creation time, shown as a subtitle. Views
 * come from a ShadowBlurCardBinding inflated in createBinding, so every view is reached through
 * null-safe calls.
 */
package chat.bubble2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ShadowBlurCardBinding
import app.format.TimeFormatter
import chat.bubble.MessageBubble
import chat.bubble.CardBubbleHolder
import com.zendator.galnoto.im.beans.message.ShsMessage
import java.text.ParseException

abstract class BaseTextBubble(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : CardBubbleHolder<ShadowBlurCardBinding>(context, messageBubbleProvider) {
    abstract fun buildText(message: ShsMessage): SpannableString
    abstract fun buildIcon(): Drawable?

    override fun bindMessage(position: Int, message: ShsMessage) {
        // TimeFormatter throws ParseException for a createTime it cannot format, and the subtitle
        // is then hidden instead of shown.
        try {
            binding?.subtitleText?.text = TimeFormatter.instance.formatRelativeDate(message.createTime)
            binding?.subtitleText?.visibility = View.VISIBLE
        } catch (e: ParseException) {
            binding?.subtitleText?.visibility = View.GONE
        }
        binding?.titleText?.text = buildText(message)
        // setCompoundDrawables draws with the drawable's existing bounds, so any icon a subclass
        // returns must already have bounds set.
        if (buildIcon() != null) {
            binding?.titleText?.setCompoundDrawables(buildIcon(), null, null, null)
        }
    }

    override fun createBinding(parent: ViewGroup): ShadowBlurCardBinding =
        ShadowBlurCardBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun inflateViews(root: View) {
        trackClickViews(root)
    }
}
